package dalvalio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Driver for one printer family over a pair of streams, built on FPBase. Each commandNN method
 * sends command code NN, written in hex in the call (0x31 is 49). The one exception is
 * command79Variant0Version0 in the tab protocol, which sends 0x5e. The Variant and Version
 * suffixes pick among argument layouts of the same code. mProtocol 0 selects comma-separated data.
 * Any other value selects tab-separated fields with a trailing tab, but only in the methods that
 * branch on it; the others always send the comma form.
 */
public class DP25ROU extends FPBase {

    /**
     * Error texts for the input checks. Their use in this class: -10500 null or empty, -10502 too
     * long, -10503 too short, -10504 not an allowed value, -10505 not a number, -10506 above the
     * upper limit, -10507 below the lower limit, -10508 quantity above its limit, -10510 not an
     * integer, -10511 above an integer range, -10512 below an integer range.
     */
    private static final String MSG_10500 = "Wrong input data. Error number(-10500)";
    private static final String MSG_10502 = "Wrong input data. Error number(-10502)";
    private static final String MSG_10503 = "Wrong input data. Error number(-10503)";
    private static final String MSG_10504 = "Wrong input data. Error number(-10504)";
    private static final String MSG_10505 = "Wrong input data. Error number(-10505)";
    private static final String MSG_10506 = "Wrong input data. Error number(-10506)";
    private static final String MSG_10507 = "Wrong input data. Error number(-10507)";
    private static final String MSG_10508 = "Wrong input data. Error number(-10508)";
    private static final String MSG_10510 = "Wrong input data. Error number(-10510)";
    private static final String MSG_10511 = "Wrong input data. Error number(-10511)";
    private static final String MSG_10512 = "Wrong input data. Error number(-10512)";

    /**
     * Set by detectDevice during INIT. modelType is 100001 or 200001 and selects per-model
     * behaviour in setModelRestrictions, checkAndResolve and command51Variant0Version1.
     */
    private int deviceType ;
    private int modelType  ;
    private int countryCode;
    /**
     * Filled by setModelRestrictions and sent by openFiscalCheckWithDefaultValues. They stay null
     * until INIT has run for one of the two known models.
     */
    private String defaultOpCode ;
    private String defaultOpPass ;
    private String defaultTillNumber;

    /**
     * These are -1 after detectDevice, and nothing in this class gives them another value.
     */
    private int MajorVersion;
    private int BuildNumber;
    private int deviceDealerCode;
    private String serialNumber;
    private String deviceName;

    public  int getDeviceType(){return deviceType;}
    public  int getModelType(){return modelType;}
    public  int getCountryCode(){return countryCode;}
    public  int getDealerCode(){return deviceDealerCode;}
    public  int getMajorVersion(){return MajorVersion;}
    public  int getBuildNumber(){return BuildNumber;}
    public  String getDeviceName(){return deviceName;}
    public  String getSerialNumber(){return serialNumber;}


    /**
     * Defaults used by openFiscalCheckWithDefaultValues. Only the two modelType values that
     * detectDevice produces are covered; for any other value the three defaults stay null.
     */
    private void setModelRestrictions(){
        switch(modelType){
            case 100001:{
            defaultOpCode = "1";
            defaultOpPass = "1";
            defaultTillNumber = "1";
            break;
        }
            case 200001:{
                defaultOpCode = "1";
                defaultOpPass = "0000";
                defaultTillNumber = "1";
                break;
            }
        }
    }

    /**
     * Turns error bits in the status bytes into FiscalPrinterException. The bits are tested in the
     * order written and only the first set bit is reported. The byte 0 summary bit (0x20) is
     * tested first, so a "#" error in bytes 0 to 2 surfaces as the general message whenever the
     * printer also sets that summary. Likewise, 0x20 in byte 4 hides 0x10 and 0x01. Bytes 3 and 5
     * and the receipt-open bits of byte 2 never raise here; checkAndResolve reads those bits
     * itself.
     */
    @Override
    protected void CHECK_STATUS() throws FiscalPrinterException {
        if ((mSB[0] & 0x20) > 0){ throw new FiscalPrinterException("General error OR of all errors marked with #", mSB);}
        if ((mSB[0] & 0x04) > 0){ throw new FiscalPrinterException("Printer clock is not set", mSB);}
        if ((mSB[0] & 0x02) > 0){ throw new FiscalPrinterException("Code of incoming command is invalid", mSB);}
        if ((mSB[0] & 0x01) > 0){ throw new FiscalPrinterException("Incoming data has syntax error", mSB);}

        if ((mSB[1] & 0x04) > 0){ throw new FiscalPrinterException("# Electronic journal end (95% full)", mSB);}
        if ((mSB[1] & 0x02) > 0){ throw new FiscalPrinterException("If command cannot be performed in the current fiscal mode", mSB);}
        if ((mSB[1] & 0x01) > 0){ throw new FiscalPrinterException("If during command some of the fields for the sums overflow.", mSB);}

        if ((mSB[2] & 0x01) > 0){ throw new FiscalPrinterException("# Out of paper", mSB);}

        if ((mSB[4] & 0x20) > 0){ throw new FiscalPrinterException("OR of all mistakes marked by * from bytes 4 and 5", mSB);}
        if ((mSB[4] & 0x10) > 0){ throw new FiscalPrinterException("* Fiscal memory is full", mSB);}
        if ((mSB[4] & 0x01) > 0){ throw new FiscalPrinterException("* Fiscal memory write error", mSB);}


    }

    /**
     * Reads the identification reply (code 90 with argument "1") and derives modelType and
     * deviceType from the printer name. It is called from INIT, so every constructor runs it once.
     */
    private FiscalResponse detectDevice() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        FiscalResponse resp = new FiscalResponse(8);

        String ret = "";
        // If the printer rejects the query for a syntax error (byte 0 bit 0) or an invalid command
        // code (byte 0 bit 1), the reply is treated as empty instead of raising. Any other printer
        // error is rethrown.
        try{ret = customCommand(90, "" + 1);}
        catch(FiscalPrinterException ex){
            byte [] statusBytes = ex.getStatusBytes();
            if (((statusBytes[0] & 0x02) > 0) || ((statusBytes[0] & 0x01) > 0)){ret = ""; }
            else{throw ex;}
        }
        catch(IOException ex){throw ex;}

        // The reply is split on both commas and spaces. A printer name that contains a space
        // therefore shifts every later field by one position.
        String S[] = split(ret, new String[]{","," "});
        // Fields are filled in order until the reply runs out. The catch leaves the remaining keys
        // unset rather than failing detection.
        try {
            resp.put("printerName", S[i++]);
            resp.put("firmwareRevision", S[i++]);
            resp.put("firmwareDate", S[i++]);
            resp.put("firmwareTime", S[i++]);
            resp.put("checkSum", S[i++]);
            resp.put("softwareSwitches", S[i++]);
            resp.put("serialNumber", S[i++]);
        }catch (ArrayIndexOutOfBoundsException e) {}

        // countryCode, deviceDealerCode, MajorVersion and BuildNumber are never read from the
        // reply and stay -1. modelType and deviceType are overwritten just below.
        modelType = -1;
        deviceType = -1;
        countryCode = -1;
        deviceName = resp.get("printerName");
        deviceDealerCode =-1;
        MajorVersion = -1;
        BuildNumber = -1;
        serialNumber = resp.get("serialNumber");

        // Any name without "FMP" is treated as model 100001 with device type 1. "FMP" anywhere in
        // the name, matched case-sensitively, selects 200001 with device type 2. These two values
        // are the only cases setModelRestrictions and command51Variant0Version1 handle.
        modelType = 100001;
        deviceType = 1;

        if (deviceName.contains("FMP")){
            modelType = 200001;
            deviceType = 2;
        }

        return resp;
    }

    @Override
    public void INIT(boolean chkInputParams, boolean autoCutInputParams) throws IOException,FiscalPrinterException, IllegalArgumentException{
        setAutoCutInputParams(autoCutInputParams);
        setChkInputParams(chkInputParams);
        setLanguageIndex(0);
        setAutoCutInputParams(autoCutInputParams);
        setChkInputParams(chkInputParams);
        setLanguageIndex(0);
        // detectDevice must run before setModelRestrictions, because that method switches on
        // modelType. When detectDevice returns normally, modelType is always 100001 or 200001, so
        // the guard below passes.
        detectDevice();
        if(modelType>0){setModelRestrictions();}
    }

    /**
     * Opens the driver over the given streams and identifies the printer at once, with input
     * checks off and auto-cut on. On IOException, close() is called before the exception is
     * rethrown. A FiscalPrinterException or IllegalArgumentException from INIT propagates without
     * close().
     */
    public DP25ROU(InputStream paramInputStream, OutputStream paramOutputStream) throws IOException, FiscalPrinterException,  IllegalArgumentException {
        super(paramInputStream, paramOutputStream, 1252);
        try {INIT(false,true);}
        catch(IOException ex) {this.close(); throw ex;}
    }

    /**
     * Same as the two-stream constructor, except that paramInt is passed to FPBase where that
     * constructor passes 1252.
     */
    public DP25ROU(InputStream paramInputStream, OutputStream paramOutputStream, int paramInt) throws IOException, FiscalPrinterException, IllegalArgumentException {
        super(paramInputStream, paramOutputStream, paramInt);
        try {INIT(false,true);}
        catch(IOException ex) {this.close(); throw ex;}
    }

    /**
     * Opens a fiscal receipt with 0x30, sending the same three positions that
     * openFiscalCheckWithDefaultValues fills with operator code, password and till number.
     * Protocol 0 sends "1,0000,1"; the tab protocol sends "1\t0000\t1\t". With checks on, and only
     * in protocol 0, toInt must give 1 to 16 for the first value, at most 99999999 for the second
     * and at most 99999 for the third.
     */
    public FiscalResponse openFiscalCheck(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException,  IllegalArgumentException {
        int i = 0;
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toInt(paramString1) > 16) {throw new IllegalArgumentException(MSG_10511);}
                if (toInt(paramString1) < 1) {throw new IllegalArgumentException(MSG_10512);}
                if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toInt(paramString2) > 99999999) {throw new IllegalArgumentException(MSG_10511);}
                if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toInt(paramString3) > 99999) {throw new IllegalArgumentException(MSG_10511);}
            }
            String str = "" + paramString1 + ",";
            str = str + paramString2 + ",";
            String[] arrayOfString = split(customCommand(0x30, str + paramString3), new String[]{","});
            // Protocol 0 reads both numbers with no guard, so a one-field reply throws
            // ArrayIndexOutOfBoundsException. The tab branch below instead returns with the
            // missing keys unset.
            localFiscalResponse.put("allReceiptNumber", arrayOfString[(i++)]);
            localFiscalResponse.put("fiscalReceiptNumber", arrayOfString[(i++)]);
        }else{
            String str = "" + paramString1 + "\t";
            str = str + paramString2 + "\t";
            str = str + paramString3 + "\t";
            String[] arrayOfString = split(customCommand(0x30, str), new String[]{"\t"});
            try{
                localFiscalResponse.put("allReceiptNumber", arrayOfString[(i++)]);
                localFiscalResponse.put("fiscalReceiptNumber", arrayOfString[(i++)]);
            }catch(Exception e){}
        }
        return localFiscalResponse;
    }

    /**
     * Same command and formats as openFiscalCheck, filled from the model defaults and run without
     * input checks. For model 200001, protocol 0 sends "1,0000,1"; for model 100001 it sends
     * "1,1,1".
     */
    public FiscalResponse openFiscalCheckWithDefaultValues() throws IOException, FiscalPrinterException,  IllegalArgumentException {
        int i = 0;
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        if(mProtocol==0){
            String str = "" + defaultOpCode + ",";
            str = str + defaultOpPass + ",";
            String[] arrayOfString = split(customCommand(0x30, str + defaultTillNumber), new String[]{","});
            localFiscalResponse.put("allReceiptNumber", arrayOfString[(i++)]);
            localFiscalResponse.put("fiscalReceiptNumber", arrayOfString[(i++)]);
        }else{
            String str = "" + defaultOpCode + "\t";
            str = str + defaultOpPass + "\t";
            String[] arrayOfString = split(customCommand(0x30, str + defaultTillNumber+"\t"), new String[]{"\t"});
            try{
                localFiscalResponse.put("allReceiptNumber", arrayOfString[(i++)]);
                localFiscalResponse.put("fiscalReceiptNumber", arrayOfString[(i++)]);
            }catch(Exception e){}
        }
        return localFiscalResponse;
    }

    /**
     * Sends 0x35 with no data. The first reply field is a one-character code followed by the
     * amount: "X150" gives paidCode "X" and amountOut "150". An empty first field leaves both keys
     * unset.
     */
    public FiscalResponse totalInCash() throws IOException, FiscalPrinterException,IllegalArgumentException{
        String[] arrayOfString = null;
        String str = customCommand(0x35, "");if(mProtocol==0){arrayOfString = split(str, new String[]{","});}else{arrayOfString = split(str, new String[]{"\t"});}
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        try{localFiscalResponse.put("paidCode", arrayOfString[0].substring(0,1));localFiscalResponse.put("amountOut", arrayOfString[0].substring(1));}
        catch(Exception e){}
        return localFiscalResponse;
    }

    /**
     * Closes the receipt with 0x38, like command56Variant0Version0. Here a short reply leaves keys
     * unset in both protocols instead of throwing in protocol 0.
     */
    public FiscalResponse closeFiscalCheck() throws IOException, FiscalPrinterException,IllegalArgumentException{
        int i = 0;
        String[] arrayOfString = null;
        String str = customCommand(0x38, "");if(mProtocol==0){arrayOfString = split(str, new String[]{","});}else{arrayOfString = split(str, new String[]{"\t"});}
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        try{localFiscalResponse.put("allReceipt", arrayOfString[(i++)]);localFiscalResponse.put("fiscalReceipt", arrayOfString[(i++)]);}
        catch(Exception e){}
        return localFiscalResponse;
    }

    /**
     * Brings the printer back to an idle state when a receipt was left open. Returns true if a
     * fiscal receipt was found open, whatever the outcome of closing it, or if a non-fiscal
     * receipt was closed. Returns false when the printer does not report an open receipt.
     * FiscalPrinterExceptions from the recovery commands are swallowed; those from the initial
     * 0x4c status query propagate to the caller.
     */
    public boolean checkAndResolve() throws IOException, FiscalPrinterException,  IllegalArgumentException {
        boolean bool = false;boolean blank = false;
        int i = 0;
        int opened = 0;
        String[] arrayOfString;
        // Protocol 0 sends the 0x4c query with the argument "T", as command76Variant0Version0
        // does. The tab protocol sends it with no data.
        String str = customCommand(0x4c, (mProtocol==0)?(""+"T"):(""));
        FiscalResponse localFiscalResponse = new FiscalResponse(4);
        // Protocol 0 reads the reply by position with no guard. A reply with fewer than four comma
        // fields throws ArrayIndexOutOfBoundsException out of this method.
        if(mProtocol==0){
            arrayOfString = split(str, new String[]{","});
            localFiscalResponse.put("FT_Opened", arrayOfString[(i++)]);
            localFiscalResponse.put("Sales_Num", arrayOfString[(i++)]);
            localFiscalResponse.put("Amount", arrayOfString[(i++)]);
            localFiscalResponse.put("Tender", arrayOfString[(i++)]);
        }else{
            // In the tab protocol the same four values sit at fields 1, 5, 6 and 7. Field 6
            // (Amount) is reused further down as the payment amount. A short reply leaves the
            // remaining keys unset instead of throwing.
            arrayOfString = split(str, new String[]{"\t"});
            try{
                localFiscalResponse.put("FT_Opened", arrayOfString[1]);
                localFiscalResponse.put("Sales_Num", arrayOfString[5]);
                localFiscalResponse.put("Amount", arrayOfString[6]);
                localFiscalResponse.put("Tender", arrayOfString[7]);
            }catch(Exception e){}
        }

        // Recovery runs only when the open flag is exactly 1. Any other value makes the method
        // return false.
        if(toInt(localFiscalResponse.get("FT_Opened"))==1){
            // All three branches read the same two bits. Byte 2 bit 3 is listed in
            // getStatusBitEnStr as "A fiscal receipt is opened", and byte 2 bit 5 as "A non-fiscal
            // receipt is opened". Changing the bit positions for one model means editing only its
            // case; default covers every other modelType.
            switch(modelType){
                case 100001:{
                    bool = getStatusBitBol(2,3);
                    blank = getStatusBitBol(2,5);
                    break;
                }
                case 200001:{
                    bool = getStatusBitBol(2,3);
                    blank = getStatusBitBol(2,5);
                    break;
                }
                default :{
                    bool = getStatusBitBol(2,3);
                    blank = getStatusBitBol(2,5);
                }
            }
            opened=1;
        }
        // The fiscal receipt is handled first. The method tries a plain cancel (0x3c). If the
        // printer refuses, it settles the receipt instead: it pays the outstanding amount, then
        // closes with 0x38. Each step's FiscalPrinterException is ignored, so the close is still
        // attempted after a failed payment.
        if (opened == 1){
            if (bool==true){
                try{command60Variant0Version0();} catch(FiscalPrinterException e) {
                    try{
                        // Protocol 0 sends a payment with no code or amount
                        // (command53Variant1Version0). The tab protocol passes payment code "0"
                        // and the Amount field read above. That "0" reaches the printer unchanged:
                        // command53Variant0Version0 remaps only P, N and D, and it runs its checks
                        // only in protocol 0.
                        if(mProtocol==0){command53Variant1Version0();}else{command53Variant0Version0("0", arrayOfString[6]);}
                    } catch(FiscalPrinterException e1) {}
                    try{command56Variant0Version0();} catch(FiscalPrinterException e2) {}
                }
                // The fiscal branch reports success even when the cancel, the payment and the
                // close all failed.
                bool = true;
            }
            if (blank==true){
                // A non-fiscal receipt is closed with 0x27 and counts as handled only when that
                // command succeeds. A true already set by the fiscal branch is kept either way.
                try{command39Variant0Version0(); bool = true;} catch(FiscalPrinterException e) {}
            }
        }else {bool = false;}
        return bool;
    }

    public FiscalResponse command33Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException{
        String str = customCommand(0x21, "");
        return new FiscalResponse(0);
    }

    public FiscalResponse command35Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x23, "" + paramString);
        return new FiscalResponse(0);
    }

    public FiscalResponse command38Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x26, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        // The whole reply is stored unparsed.
        localFiscalResponse.put("Allreceipt", str);
        return localFiscalResponse;
    }

    public FiscalResponse command39Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x27, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        // The key includes a trailing tab, so callers must look it up as "AllReceipt\t". It is not
        // "AllReceipt", nor command38's "Allreceipt".
        localFiscalResponse.put("AllReceipt\t", str);
        return localFiscalResponse;
    }

    /**
     * Prints a line of free text with 0x2A. With checks on, text over 30 characters is rejected
     * before the protocol split, in both protocols. The 42-character cut in the tab branch
     * therefore only matters when checks are off.
     */
    public FiscalResponse command42Variant0Version0(String paramString1) throws IOException, FiscalPrinterException,IllegalArgumentException{
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str;
        if(mProtocol==0){
            // Protocol 0 cuts to 30 characters only when auto-cut is on. With both flags off, a
            // longer text is sent as is.
            if (getAutoCutInputParams()) {
                if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}
            }str = "" + paramString1;
            customCommand(0x2A, str);
        }else{
            // The tab protocol always cuts to 42 characters and appends a tab, whether or not
            // auto-cut is on.
            if (paramString1.length() > 42) {paramString1 = paramString1.substring(0, 42);}
            str = "" + paramString1 + "\t";
            customCommand(0x2A, str);
        }

        return new FiscalResponse(0);
    }

    public FiscalResponse command43Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        // The two parts are joined with no separator. paramString2 is never checked; a null is
        // appended as the text "null".
        String str = "" + paramString1;
        customCommand(0x2B, str + paramString2);
        return new FiscalResponse(0);
    }

    /**
     * With checks on, the argument must be 1 to 99.
     */
    public FiscalResponse command44Variant0Version0(String paramString) throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString) > 99) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString) < 1) {throw new IllegalArgumentException(MSG_10512);}

        }
        String str = customCommand(0x2C, "" + paramString);
        return new FiscalResponse(0);
    }

    public FiscalResponse command47Variant0Version0(String paramString) throws IOException, FiscalPrinterException, IllegalArgumentException {
        String str = customCommand(0x2F, "" + paramString);
        return new FiscalResponse(0);
    }

    /**
     * Same 0x30 request as openFiscalCheck in protocol 0, but always in the comma form whatever
     * mProtocol is, and the reply is read with no guard.
     */
    public FiscalResponse command48Variant0Version0(String paramString1, String paramString2, String paramString3)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString1) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString1) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString2) > 99999999) {throw new IllegalArgumentException(MSG_10511);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString3) > 99999) {throw new IllegalArgumentException(MSG_10511);}
        }
        int i = 0;
        String str = "" + paramString1 + ",";
        str = str + paramString2 + ",";
        String[] arrayOfString = split(customCommand(0x30, str + paramString3), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("allReceiptNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptNumber", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Sale registration with 0x31. The command49 methods build one string from the same pieces.
     * First comes optional text: a bare "\t" in versions 0 and 2, "\n" + text + "\t" in 4 and 6,
     * text + "\t" in 8 and 10, and text + "\n" + text + "\t" in 12 and 14. Next come a
     * one-character tax group and the price, with no separator between them. Versions 2, 6, 10 and
     * 14 then add "*" + quantity. Variant 1 appends ";" + value and variant 2 appends "," + value.
     * Here, group "B" and price "3.50" give "\tB3.50".
     */
    public FiscalResponse command49Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // Price and quantity have only an upper bound, 99999999 (9.9999999E7). Zero and
            // negative values pass the checks.
            if (toDouble(paramString2) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "\t";
        // With checks on, a longer group code is already rejected. This cut therefore only changes
        // the value when checks are off, and it keeps the first character.
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Group "B", price "3.50" and quantity "2" give "\tB3.50*2".
     */
    public FiscalResponse command49Variant0Version2(String paramString1, String paramString2, String paramString3)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString2) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // Quantity errors use -10508 while price errors use -10506, so the two can be told
            // apart.
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        str = str + "*";
        customCommand(0x31, str + paramString3);
        return new FiscalResponse(0);
    }

    /**
     * Text "Item", group "B" and price "3.50" give "\nItem\tB3.50". The text is capped at 30
     * characters.
     */
    public FiscalResponse command49Variant0Version4(String paramString1, String paramString2, String paramString3)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\nItem\tB3.50*2".
     */
    public FiscalResponse command49Variant0Version6(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + "*";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Like version 4 without the leading newline: "Item\tB3.50".
     */
    public FiscalResponse command49Variant0Version8(String paramString1, String paramString2, String paramString3)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 sends "Item\tB3.50*2", and checks run only in that branch.
     */
    public FiscalResponse command49Variant0Version10(String paramString1, String paramString2, String paramString3, String paramString4,
                                                     String paramString5) throws IOException, FiscalPrinterException,IllegalArgumentException {
        FiscalResponse localFiscalResponse = new FiscalResponse(0);
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
                if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
            str = str + paramString1;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
            str = str + paramString2;
            str = str + paramString3;
            str = str + "*";
            customCommand(0x31, str + paramString4);
        }else{
            String str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
            str = str + paramString1;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
            str = str + paramString2;
            str = str + "\t";
            str = str + paramString3;
            str = str + "\t";
            str = str + paramString4;
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + paramString5;
            customCommand(0x31, str + "\t");
        }
        return localFiscalResponse;
    }

    /**
     * Two text lines, each capped at 30 characters: "Line1\nLine2\tB3.50".
     */
    public FiscalResponse command49Variant0Version12(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 30) {paramString2 = paramString2.substring(0, 30);}}
        str = str + paramString2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString3.length() > 1) {paramString3 = paramString3.substring(0, 1);}}
        str = str + paramString3;
        str = str + paramString4;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Line1\nLine2\tB3.50*2".
     */
    public FiscalResponse command49Variant0Version14(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString5) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 30) {paramString2 = paramString2.substring(0, 30);}}
        str = str + paramString2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString3.length() > 1) {paramString3 = paramString3.substring(0, 1);}}
        str = str + paramString3;
        str = str + paramString4;
        str = str + "*";
        customCommand(0x31, str + paramString5);
        return new FiscalResponse(0);
    }

    /**
     * Variant 1 appends ";" and paramString3, which is checked only for being present:
     * "\tB3.50;5".
     */
    public FiscalResponse command49Variant1Version0(String paramString1, String paramString2, String paramString3)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString2) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        str = str + ";";
        customCommand(0x31, str + paramString3);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\tB3.50*2;5".
     */
    public FiscalResponse command49Variant1Version2(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString2) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        str = str + "*";
        str = str + paramString3;
        str = str + ";";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\nItem\tB3.50;5". The literal texts match the MSG_ constants.
     */
    public FiscalResponse command49Variant1Version4(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (paramString1.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (paramString1.length() > 30) {throw new IllegalArgumentException("Wrong input data. Error number(-10502)");}
            if (paramString2 == null) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (paramString2.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (paramString2.length() > 1) {throw new IllegalArgumentException("Wrong input data. Error number(-10502)");}
            if (paramString3 == null) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (paramString3.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException("Wrong input data. Error number(-10506)");}
            if (paramString4 == null) {
                throw new IllegalArgumentException("Wrong input data. Error number(-10500)");
            }
            if (paramString4.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + ";";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\nItem\tB3.50*2;5".
     */
    public FiscalResponse command49Variant1Version6(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString5 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString5.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + "*";
        str = str + paramString4;
        str = str + ";";
        customCommand(0x31, str + paramString5);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Item\tB3.50;5".
     */
    public FiscalResponse command49Variant1Version8(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString4.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + ";";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 sends "Item\tB3.50*2;5", and checks run only in that branch.
     */
    public FiscalResponse command49Variant1Version10(String paramString1, String paramString2, String paramString3, String paramString4,
                                                     String paramString5, String paramString6) throws IOException, FiscalPrinterException,IllegalArgumentException {
        FiscalResponse localFiscalResponse = new FiscalResponse(0);
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
                if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
                if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
            str = str + paramString1;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
            str = str + paramString2;
            str = str + paramString3;
            str = str + "*";
            str = str + paramString4;
            str = str + ";";
            customCommand(0x31, str + paramString5);
        }else{
            // Tab protocol: no input checks run in this branch, although auto-cut still applies.
            // The fields are name, tax group, price, quantity, the derived index, paramString5, a
            // fixed "0" and paramString6, each followed by a tab. Example:
            // "Item\tB\t2.5\t4\t03\t1\t0\tX\t".
            String str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
            str = str + paramString1;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
            str = str + paramString2;
            str = str + "\t";
            // "03" when the sign of price*quantity agrees with the sign of the discount value, otherwise "04"
            double dbl = toDouble(paramString3)*toDouble(paramString4);
            // Worked numbers: price 2.5 and quantity 4 give a product of 10. With that product, a
            // discount of 1 gives "03" and a discount of -1 gives "04". A zero discount never
            // counts as positive: with a product of 10 it gives "04", and with a product of -10 it
            // gives "03".
            String vatIndex = (   (dbl >= 0 && toDouble(paramString5) > 0) || (!(dbl >= 0) && !(toDouble(paramString5) > 0))   )?("03"):("04");
            str = str + paramString3;
            str = str + "\t";
            str = str + paramString4;
            str = str + "\t";
            str = str + vatIndex;
            str = str + "\t";
            str = str + paramString5;
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + paramString6;
            customCommand(0x31, str + "\t");
        }
        return localFiscalResponse;
    }

    /**
     * Gives "Line1\nLine2\tB3.50;5".
     */
    public FiscalResponse command49Variant1Version12(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 30) {paramString2 = paramString2.substring(0, 30);}}
        str = str + paramString2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString3.length() > 1) {paramString3 = paramString3.substring(0, 1);}}
        str = str + paramString3;
        str = str + paramString4;
        str = str + ";";
        customCommand(0x31, str + paramString5);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Line1\nLine2\tB3.50*2;5".
     */
    public FiscalResponse command49Variant1Version14(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString5 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString5) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString6 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString6.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }

        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 30) {paramString2 = paramString2.substring(0, 30);}}
        str = str + paramString2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString3.length() > 1) {paramString3 = paramString3.substring(0, 1);}}
        str = str + paramString3;
        str = str + paramString4;
        str = str + "*";
        str = str + paramString5;
        str = str + ";";
        customCommand(0x31, str + paramString6);
        return new FiscalResponse(0);
    }

    /**
     * Variant 2 appends "," and a value limited to -99 to 99 inclusive. Above that gives -10506
     * and below gives -10507. Example: "\tB3.50,-10".
     */
    public FiscalResponse command49Variant2Version0(String paramString1, String paramString2, String paramString3)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString2) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString3) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        str = str + ",";
        customCommand(0x31, str + paramString3);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\tB3.50*2,-10".
     */
    public FiscalResponse command49Variant2Version2(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString2) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString4) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        str = str + "*";
        str = str + paramString3;
        str = str + ",";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\nItem\tB3.50,-10".
     */
    public FiscalResponse command49Variant2Version4(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString4) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + ",";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Gives "\nItem\tB3.50*2,-10".
     */
    public FiscalResponse command49Variant2Version6(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString5) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString5) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + "*";
        str = str + paramString4;
        str = str + ",";
        customCommand(0x31, str + paramString5);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Item\tB3.50,-10".
     */
    public FiscalResponse command49Variant2Version8(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString4) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + ",";
        customCommand(0x31, str + paramString4);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Item\tB3.50*2,-10".
     */
    public FiscalResponse command49Variant2Version10(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString3) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString5) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString5) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString2.length() > 1) {paramString2 = paramString2.substring(0, 1);}}
        str = str + paramString2;
        str = str + paramString3;
        str = str + "*";
        str = str + paramString4;
        str = str + ",";
        customCommand(0x31, str + paramString5);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Line1\nLine2\tB3.50,-10".
     */
    public FiscalResponse command49Variant2Version12(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString5) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString5) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 30) {paramString2 = paramString2.substring(0, 30);}}
        str = str + paramString2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString3.length() > 1) {paramString3 = paramString3.substring(0, 1);}}
        str = str + paramString3;
        str = str + paramString4;
        str = str + ",";
        customCommand(0x31, str + paramString5);
        return new FiscalResponse(0);
    }

    /**
     * Gives "Line1\nLine2\tB3.50*2,-10".
     */
    public FiscalResponse command49Variant2Version14(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString4) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString5) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (paramString6 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString6.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(paramString6) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(paramString6) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str = str + paramString1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 30) {paramString2 = paramString2.substring(0, 30);}}
        str = str + paramString2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (paramString3.length() > 1) {paramString3 = paramString3.substring(0, 1);}}
        str = str + paramString3;
        str = str + paramString4;
        str = str + "*";
        str = str + paramString5;
        str = str + ",";
        customCommand(0x31, str + paramString6);
        return new FiscalResponse(0);
    }

    /**
     * Sends 0x32 with two values of at most 6 characters each, joined by ",". The reply needs at
     * least five comma fields, or this throws ArrayIndexOutOfBoundsException.
     */
    public FiscalResponse command50Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 6) {paramString1 = paramString1.substring(0, 6);}}
        str = str + paramString1;
        str = str + ",";
        if (getAutoCutInputParams()) {if (paramString2.length() > 6) {paramString2 = paramString2.substring(0, 6);}}
        str = str + paramString2;
        String[] arrayOfString = split(customCommand(0x32, str), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(6);
        // Field 0 splits into a one-character F_RESULT and the rest (AA). An empty field 0 throws
        // StringIndexOutOfBoundsException.
        localFiscalResponse.put("F_RESULT", arrayOfString[0].substring(0, 1));
        localFiscalResponse.put("AA", arrayOfString[0].substring(1));
        localFiscalResponse.put("BB", arrayOfString[1].substring(0));
        localFiscalResponse.put("CC", arrayOfString[2].substring(0));
        localFiscalResponse.put("DD", arrayOfString[3].substring(0));
        localFiscalResponse.put("DDMMYY", arrayOfString[4].substring(0));
        return localFiscalResponse;
    }

    /**
     * Sends 0x33 with the data "11", made of two "1" characters. The reply needs eight fields.
     */
    public FiscalResponse command51Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = "";
        str = str + ""+"1";
        str = str + ""+1;
        String[] arrayOfString = split(customCommand(0x33, str), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(8);
        localFiscalResponse.put("subTotal", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupF", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupG", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command51Variant0Version1(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = "";
        // The data prefix depends on modelType: "11," for 100001, "1," for 200001 and just "," for
        // any other value. paramString follows, as in "11,X".
        switch(modelType){
            case 100001:{
                str = str + ""+"1";
                str = str + ""+1;
                break;
            }
            case 200001:{
                str = str + ""+"1";
                break;
            }
        }
        str = str + ",";
        str = str + paramString;
        String[] arrayOfString = split(customCommand(0x33, str), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);
        localFiscalResponse.put("subTotal", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("specialTax", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Same "11" prefix, but joined to paramString with ";" rather than ",".
     */
    public FiscalResponse command51Variant0Version2(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = "";
        str = str + ""+"1";
        str = str + ""+1;
        str = str + ";";
        str = str + paramString;
        String[] arrayOfString = split(customCommand(0x33, str), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);
        localFiscalResponse.put("subTotal", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("specialTax", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Payment with 0x35. When checks are on, and only in protocol 0, the payment code must be one
     * of P, N, C, D, I, J or K. The amount must be numeric and between 0 and 999999999. Protocol 0
     * sends "\t" + code + "+" + amount, for example "\tP+20.00".
     */
    public FiscalResponse command53Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean bool = false;
        if (mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                if (paramString1.length() == 0) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                String[] arrayOfString = {"P", "N", "C", "D", "I", "J", "K"};
                for (String str2 : arrayOfString) {
                    if (str2.equals(paramString1)) {
                        bool = true;
                        break;
                    }
                }
                if (!bool) {
                    throw new IllegalArgumentException(MSG_10504);
                }
                if (paramString2 == null) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                if (paramString2.length() == 0) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                if (toDouble(paramString2) > 999999999.0D) {
                    throw new IllegalArgumentException(MSG_10506);
                }
                if (toDouble(paramString2) < 0.0D) {
                    throw new IllegalArgumentException(MSG_10507);
                }
                if (notDbl(paramString2)) {
                    throw new IllegalArgumentException(MSG_10505);
                }
            }
        }
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        String[] arrayOfString;
        if(mProtocol==0){
            String str1 = "\t";
            str1 = str1 + paramString1;
            str1 = str1 + "+";
            arrayOfString = split(customCommand(0x35, str1 + paramString2), new String[]{","});
            // The first reply field packs a one-character code followed by the amount. An empty
            // first field throws StringIndexOutOfBoundsException.
            localFiscalResponse.put("paidCode", arrayOfString[0].substring(0, 1));
            localFiscalResponse.put("amountOut", arrayOfString[0].substring(1));
        }else{
            // Tab protocol: P becomes "0", and N and D both become "1". Every other code,
            // including the "0" that checkAndResolve passes, is sent unchanged, as code\tamount\t,
            // for example "0\t20.00\t". A null code fails here with NullPointerException, since no
            // check has run.
            if(paramString1.equals("P")){paramString1="0";}
            if(paramString1.equals("N")){paramString1="1";}
            if(paramString1.equals("D")){paramString1="1";}
            String str1 = "";
            str1 = str1 + paramString1;
            str1 = str1 + "\t";
            str1 = str1 + paramString2;
            arrayOfString = split(customCommand(0x35, str1 + "\t"), new String[]{"\t"});
            try{
                localFiscalResponse.put("paidCode", arrayOfString[0].substring(0, 1));
                // amountOut is reply field 2 without its first character. A reply with fewer than
                // three tab fields leaves amountOut unset, while paidCode may already have been
                // stored.
                localFiscalResponse.put("amountOut", arrayOfString[2].substring(1));
            }catch(Exception e){}
        }
        return localFiscalResponse;
    }

    /**
     * Payment preceded by a text line of at most 32 characters: "\nNote\tP+20.00". An empty text
     * is allowed. The text is not null-checked, so a null fails with NullPointerException when
     * checks or auto-cut are on.
     */
    public FiscalResponse command53Variant0Version1(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean bool = false;
        if (getChkInputParams()) {
            if (paramString1.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paramString2 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString2.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            String[] arrayOfString1 = {"P", "N", "C", "D", "I", "J", "K"};
            for (String str1 : arrayOfString1) {
                if (str1.equals(paramString2)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {
                throw new IllegalArgumentException(MSG_10504);
            }
            if (paramString3 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString3.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (toDouble(paramString3) > 999999999.0D) {
                throw new IllegalArgumentException(MSG_10506);
            }
            if (toDouble(paramString3) < 0.0D) {
                throw new IllegalArgumentException(MSG_10507);
            }
            if (notDbl(paramString3)) {
                throw new IllegalArgumentException(MSG_10505);
            }
        }

        String str2 = "";
        str2 = str2 + "\n";
        if (getAutoCutInputParams()) {if (paramString1.length() > 32) {paramString1 = paramString1.substring(0, 32);}}
        str2 = str2 + paramString1;
        str2 = str2 + "\t";
        str2 = str2 + paramString2;
        str2 = str2 + "+";
        String[] arrayOfString2 = split(customCommand(0x35, str2 + paramString3), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString2[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString2[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Same as command53Variant0Version1, with a text of at most 30 characters and no leading
     * newline: "Note\tP+20.00".
     */
    public FiscalResponse command53Variant0Version2(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean bool = false;
        if (getChkInputParams()) {
            if (paramString1.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paramString2 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString2.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            String[] arrayOfString1 = {"P", "N", "C", "D", "I", "J", "K"};
            for (String str1 : arrayOfString1) {
                if (str1.equals(paramString2)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {
                throw new IllegalArgumentException(MSG_10504);
            }
            if (paramString3 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString3.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (toDouble(paramString3) > 999999999.0D) {
                throw new IllegalArgumentException(MSG_10506);
            }
            if (toDouble(paramString3) < 0.0D) {
                throw new IllegalArgumentException(MSG_10507);
            }
            if (notDbl(paramString3)) {
                throw new IllegalArgumentException(MSG_10505);
            }
        }

        String str2 = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str2 = str2 + paramString1;
        str2 = str2 + "\t";
        str2 = str2 + paramString2;
        str2 = str2 + "+";
        String[] arrayOfString2 = split(customCommand(0x35, str2 + paramString3), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString2[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString2[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Two text lines of at most 30 and 32 characters: "A\nB\tP+20.00". Neither line is
     * null-checked or required to be non-empty.
     */
    public FiscalResponse command53Variant0Version4(String paramString1, String paramString2, String paramString3, String paramString4) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean bool = false;
        if (getChkInputParams()) {
            if (paramString1.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paramString2.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paramString3 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString3.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            String[] arrayOfString1 = {"P", "N", "C", "D", "I", "J", "K"};
            for (String str1 : arrayOfString1) {
                if (str1.equals(paramString3)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {
                throw new IllegalArgumentException(MSG_10504);
            }
            if (paramString4 == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString4.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (notDbl(paramString4)) {
                throw new IllegalArgumentException(MSG_10505);
            }
            if (toDouble(paramString4) < 0.0D) {
                throw new IllegalArgumentException(MSG_10507);
            }
            if (toDouble(paramString4) > 999999999.0D) {
                throw new IllegalArgumentException(MSG_10506);
            }
        }
        String str2 = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str2 = str2 + paramString1;
        str2 = str2 + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 32) {paramString2 = paramString2.substring(0, 32);}}
        str2 = str2 + paramString2;
        str2 = str2 + "\t";
        str2 = str2 + paramString3;
        str2 = str2 + "+";
        String[] arrayOfString2 = split(customCommand(0x35, str2 + paramString4), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString2[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString2[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Payment with no code or amount: the data is a single tab. checkAndResolve uses this in
     * protocol 0.
     */
    public FiscalResponse command53Variant1Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str1 = "";
        str1 = str1 + "";
        str1 = str1 + "\t";
        String[] arrayOfString = split(customCommand(0x35, str1), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Sends "\n" + text + "\t", with the text capped at 32 characters.
     */
    public FiscalResponse command53Variant1Version1(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
        }
        String str1 = "\n";
        if (getAutoCutInputParams()) {if (paramString.length() > 32) {paramString = paramString.substring(0, 32);}}
        str1 = str1 + paramString;
        str1 = str1 + "\t";
        String[] arrayOfString = split(customCommand(0x35, str1), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Sends text + "\t", with the text capped at 30 characters.
     */
    public FiscalResponse command53Variant1Version2(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
        }
        String str1 = "";
        if (getAutoCutInputParams()) {if (paramString.length() > 30) {paramString = paramString.substring(0, 30);}}
        str1 = str1 + paramString;
        str1 = str1 + "\t";
        String[] arrayOfString = split(customCommand(0x35, str1), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Sends text1 + "\n" + text2 + "\t", capped at 30 and 32 characters.
     */
    public FiscalResponse command53Variant1Version3(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paramString2.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
        }
        String str1 = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 30) {paramString1 = paramString1.substring(0, 30);}}
        str1 = str1 + paramString1;
        str1 = str1 + "\n";
        if (getAutoCutInputParams()) {if (paramString2.length() > 32) {paramString2 = paramString2.substring(0, 32);}}
        str1 = str1 + paramString2;
        str1 = str1 + "\t";
        String[] arrayOfString = split(customCommand(0x35, str1), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        localFiscalResponse.put("paidCode", arrayOfString[0].substring(0, 1));
        localFiscalResponse.put("amountOut", arrayOfString[0].substring(1));
        return localFiscalResponse;
    }

    /**
     * Same limits and protocol handling as command42Variant0Version0, sent with 0x36.
     */
    public FiscalResponse command54Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str;
        if(mProtocol==0){
            if (getAutoCutInputParams()) {
                if (paramString.length() > 30) {paramString = paramString.substring(0, 30);}
            }str = "" + paramString;
            customCommand(0x36, str);
        }else{
            if (paramString.length() > 42) {paramString = paramString.substring(0, 42);}
            str = "" + paramString + "\t";
            customCommand(0x36, str);
        }
        return new FiscalResponse(0);
    }

    /**
     * Closes the receipt with 0x38. Protocol 0 throws ArrayIndexOutOfBoundsException when the
     * reply has fewer than two fields; the tab protocol leaves the keys unset.
     */
    public FiscalResponse command56Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = customCommand(0x38, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        String[] arrayOfString;
        if(mProtocol==0){
            arrayOfString = split(str, new String[]{","});
            localFiscalResponse.put("allReceipt", arrayOfString[(i++)]);
            localFiscalResponse.put("fiscalReceipt", arrayOfString[(i++)]);
        }else{
            arrayOfString = split(str, new String[]{"\t"});
            try{
                localFiscalResponse.put("allReceipt", arrayOfString[(i++)]);
                localFiscalResponse.put("fiscalReceipt", arrayOfString[(i++)]);
            }catch(Exception e){}
        }
        return localFiscalResponse;
    }

    public FiscalResponse command60Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x3c, "");
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 sends two values of at most 8 characters each, separated by a single space. The
     * tab protocol sends paramString1 followed by a tab, with no checks.
     */
    public FiscalResponse command61Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str;
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            }
            str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 8) {paramString1 = paramString1.substring(0, 8);}}
            str = str + paramString1;
            str = str + " ";
            if (getAutoCutInputParams()) {if (paramString2.length() > 8) {paramString2 = paramString2.substring(0, 8);}}
            str = str + paramString2;
            str = customCommand(0x3d, str);
        }else{
            str = "";
            str = str + paramString1;
            str = str + "\t";
            str = customCommand(0x3d, str);
        }
        return new FiscalResponse(0);
    }

    public FiscalResponse command62Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x3e, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("outputText", str);
        return localFiscalResponse;
    }

    public FiscalResponse command63Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x3f, "");
        return new FiscalResponse(0);
    }

    /**
     * Fields are read by fixed index up to 9, so the reply needs at least ten comma fields.
     * errorCode and receiptCount are the first character and the rest of field 0, tax groups A
     * to G are fields 1 to 7, and the date is field 9.
     */
    public FiscalResponse command64Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String[] arrayOfString = split(customCommand(0x40, ""), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(10);
        localFiscalResponse.put("errorCode", arrayOfString[0].substring(0, 1));
        localFiscalResponse.put("receiptCount", arrayOfString[0].substring(1));
        localFiscalResponse.put("totalSumInTaxGroupA", arrayOfString[1].substring(0));
        localFiscalResponse.put("totalSumInTaxGroupB", arrayOfString[2].substring(0));
        localFiscalResponse.put("totalSumInTaxGroupC", arrayOfString[3].substring(0));
        localFiscalResponse.put("totalSumInTaxGroupD", arrayOfString[4].substring(0));
        localFiscalResponse.put("totalSumInTaxGroupE", arrayOfString[5].substring(0));
        localFiscalResponse.put("totalSumInTaxGroupF", arrayOfString[6].substring(0));
        localFiscalResponse.put("totalSumInTaxGroupG", arrayOfString[7].substring(0));
        localFiscalResponse.put("fiscalRecordDate", arrayOfString[9].substring(0));
        localFiscalResponse.put("fiscalRecordDate", arrayOfString[9].substring(0));
        return localFiscalResponse;
    }

    public FiscalResponse command65Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] arrayOfString = split(customCommand(0x41, ""), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);
        localFiscalResponse.put("totalSumInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupF", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupG", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command68Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x44, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("logicalFiscalRecordsCount", str);
        return localFiscalResponse;
    }

    /**
     * The reply needs at least eight fields. The ninth (group G) is read only when present.
     */
    public FiscalResponse command69Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paramString.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }
        int i = 0;
        String str = "";
        str = str + paramString;
        String[] arrayOfString = split(customCommand(0x45, str), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        localFiscalResponse.put("fiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumForTheDay", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupF", arrayOfString[(i++)]);
        if (arrayOfString.length >= 9) {
            localFiscalResponse.put("totalSumInTaxGroupG", arrayOfString[(i++)]);
        }
        return localFiscalResponse;
    }

    /**
     * Sends 0x46. Protocol 0 sends the amount as given, checked only for being numeric when checks
     * are on. The tab protocol runs no checks and sends a sign flag followed by the absolute
     * value.
     */
    public FiscalResponse command70Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        FiscalResponse localFiscalResponse = new FiscalResponse(4);
        if(mProtocol==0){
            if (getChkInputParams() &&
                    (notDbl(paramString))) {
                throw new IllegalArgumentException(MSG_10505);
            }
            String[] arrayOfString = split(customCommand(0x46, "" + paramString), new String[]{","});
            try{
                localFiscalResponse.put("exitCode", arrayOfString[(i++)]);
                localFiscalResponse.put("sumInCashRegister", arrayOfString[(i++)]);
                localFiscalResponse.put("totalForAllInputs", arrayOfString[(i++)]);
                localFiscalResponse.put("totalForOutputs", arrayOfString[(i++)]);
            }catch (Exception e){}
        }else{
            double dbl = toDouble(paramString);
            String str = "";
            // -25.5 gives "1\t25.5\t" and 10 gives "0\t10.0\t". The value is the double's text
            // form, so a whole number gains ".0".
            str = str + ""+((dbl<0.0)?("1"):("0"));
            str = str + "\t";
            str = str + Math.abs(dbl);
            str = str + "\t";
            // The tab reply is split on tabs. Missing fields leave the remaining keys unset.
            String[] arrayOfString = split(customCommand(0x46, str), new String[]{"\t"});
            try{
                localFiscalResponse.put("exitCode", arrayOfString[(i++)]);
                localFiscalResponse.put("sumInCashRegister", arrayOfString[(i++)]);
                localFiscalResponse.put("totalForAllInputs", arrayOfString[(i++)]);
                localFiscalResponse.put("totalForOutputs", arrayOfString[(i++)]);
            }catch (Exception e){}
        }
        return localFiscalResponse;
    }

    /**
     * Sends 0x46 with no data. The reply needs four fields.
     */
    public FiscalResponse command70Variant0Version1() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] arrayOfString = split(customCommand(0x46, ""), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(4);
        localFiscalResponse.put("exitCode", arrayOfString[(i++)]);
        localFiscalResponse.put("sumInCashRegister", arrayOfString[(i++)]);
        localFiscalResponse.put("totalForAllInputs", arrayOfString[(i++)]);
        localFiscalResponse.put("totalForOutputs", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command71Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x47, "");
        return new FiscalResponse(0);
    }

    /**
     * Sends two integers joined by ",". The reply is not returned.
     */
    public FiscalResponse command73Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString1)) {throw new IllegalArgumentException(MSG_10510);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString1 + ",";
        str = customCommand(0x49, str + paramString2);
        return new FiscalResponse(0);
    }

    /**
     * Status query 0x4a with "W". The reply needs six fields; command74Variant1Version0 sends "X"
     * instead.
     */
    public FiscalResponse command74Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] arrayOfString = split(customCommand(0x4a, ""+"W"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(6);
        localFiscalResponse.put("statusByte0", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte1", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte2", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte3", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte4", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte5", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command74Variant1Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String[] arrayOfString = split(customCommand(0x4a, ""+"X"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(6);
        localFiscalResponse.put("statusByte0", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte1", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte2", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte3", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte4", arrayOfString[(i++)]);
        localFiscalResponse.put("statusByte5", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Same 0x4c "T" query that checkAndResolve issues in protocol 0, returned under descriptive
     * keys. The reply needs four fields.
     */
    public FiscalResponse command76Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] arrayOfString = split(customCommand(0x4c, ""+"T"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(4);
        localFiscalResponse.put("receiptIsOpened", arrayOfString[(i++)]);
        localFiscalResponse.put("countOfRegisteredSales", arrayOfString[(i++)]);
        localFiscalResponse.put("lastFiscalReceiptAmount", arrayOfString[(i++)]);
        localFiscalResponse.put("lastFiscalReceiptTender", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Protocol 0 sends 0x4f with two values of at most 6 characters each. The tab protocol sends
     * 0x5e with a leading "0" and takes both values from paramString1 as "a,b". A single value is
     * repeated: "12,34" gives "0\t12\t34\t" and "12" gives "0\t12\t12\t". In the tab branch,
     * printer and I/O errors reach the caller; other exceptions are swallowed.
     */
    public FiscalResponse command79Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 6) {paramString1 = paramString1.substring(0, 6);}}
            str = str + paramString1;
            str = str + ",";
            if (getAutoCutInputParams()) {if (paramString2.length() > 6) {paramString2 = paramString2.substring(0, 6);}}
            str = str + paramString2;
            customCommand(0x4f, str);
        }else{
            String[] arrayOfString = split(paramString1, new String[]{","});
            try{
                String code = arrayOfString[0];
                String str = "";
                str = str + '0';
                str = str + '\t';
                str = str + code;
                str = str + '\t';
                str = str + ((arrayOfString.length>1)?(arrayOfString[1]):(code));
                str = str + '\t';
                customCommand(0x5e, str);
            }catch(IOException e){throw e;}
            catch(Exception e){}
        }
        return new FiscalResponse(0);
    }

    public FiscalResponse command80Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x50, ""+paramString);
        return new FiscalResponse(0);
    }

    /**
     * Sends 0x53 with eleven comma-separated values. With checks on, paramString1 must be 0 to 3
     * and paramString2 exactly "0". paramString3 may have at most 6 characters and paramString4 at
     * most 8, and paramString5 to 7 must be numeric. paramString8 to 11 are sent unchecked. The
     * reply needs eleven fields.
     */
    public FiscalResponse command83Variant0Version0(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10, String paramString11) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString1) < 0) {throw new IllegalArgumentException(MSG_10512);}
            if (toInt(paramString1) > 3) {throw new IllegalArgumentException(MSG_10511);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            boolean bool2 = false;
            String[] arrayOfString2 = {"0"};
            for (String str3 : arrayOfString2) {
                if (str3.equals(paramString2)) {
                    bool2 = true;
                    break;
                }
            }
            if (!(bool2)) {throw new IllegalArgumentException(MSG_10504);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString5 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString5.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notDbl(paramString5)) {throw new IllegalArgumentException(MSG_10505);}
            if (paramString6 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString6.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notDbl(paramString6)) {throw new IllegalArgumentException(MSG_10505);}
            if (paramString7 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString7.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notDbl(paramString7)) {throw new IllegalArgumentException(MSG_10505);}
        }
        int i = 0;
        String str1 = "" + paramString1;
        str1 = str1 + ",";
        str1 = str1 + paramString2;
        str1 = str1 + ",";
        if (getAutoCutInputParams()) {if (paramString3.length() > 6) {paramString3 = paramString3.substring(0, 6);}}
        str1 = str1 + paramString3;
        str1 = str1 + ",";
        if (getAutoCutInputParams()) {if (paramString4.length() > 8) {paramString4 = paramString4.substring(0, 8);}}
        str1 = str1 + paramString4;
        str1 = str1 + ",";
        str1 = str1 + paramString5;
        str1 = str1 + ",";
        str1 = str1 + paramString6;
        str1 = str1 + ",";
        str1 = str1 + paramString7;
        str1 = str1 + ",";
        str1 = str1 + paramString8;
        str1 = str1 + ",";
        str1 = str1 + paramString9;
        str1 = str1 + ",";
        str1 = str1 + paramString10;
        str1 = str1 + ",";
        String str2 = customCommand(0x53, str1 + paramString11);
        String[] arrayOfString1 = split(str2, new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(11);
        localFiscalResponse.put("outputMultiplier", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputDecimals", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputCurrency", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputEnabledTaxesArray", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxA", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxB", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxC", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxD", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxGroupE", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxGroupF", arrayOfString1[(i++)]);
        localFiscalResponse.put("outputTaxGroupG", arrayOfString1[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Sends 0x53 with no data; the reply has the same eleven fields.
     */
    public FiscalResponse command83Variant1Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str1 = "";
        String str2 = customCommand(0x53, str1);
        String[] arrayOfString = split(str2, new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(11);
        localFiscalResponse.put("outputMultiplier", arrayOfString[(i++)]);
        localFiscalResponse.put("outputDecimals", arrayOfString[(i++)]);
        localFiscalResponse.put("outputCurrency", arrayOfString[(i++)]);
        localFiscalResponse.put("outputEnabledTaxesArray", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxA", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxB", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxC", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxD", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxGroupF", arrayOfString[(i++)]);
        localFiscalResponse.put("outputTaxGroupG", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Sends 0x55 with a code I, J or K and a name of at most 24 characters, as in "I,Name". Only
     * the first character of the first reply field is returned.
     */
    public FiscalResponse command85Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean bool = false;
            String[] arrayOfString1 = {"I", "J", "K"};
            for (String str3 : arrayOfString1) {
                if (str3.equals(paramString1)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {throw new IllegalArgumentException(MSG_10504);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 24) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str1 = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str1 = str1 + paramString1;
        str1 = str1 + ",";
        if (getAutoCutInputParams()) {if (paramString2.length() > 24) {paramString2 = paramString2.substring(0, 24);}}
        str1 = str1 + paramString2;
        String[] arrayOfString2 = split(customCommand(0x55, str1), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        int i = 0;
        localFiscalResponse.put("outputText", arrayOfString2[(i++)].substring(0, 1));
        return localFiscalResponse;
    }

    /**
     * Same command with the code alone; the whole reply is returned.
     */
    public FiscalResponse command85Variant0Version1(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean bool = false;
            String[] arrayOfString1 = {"I", "J", "K"};
            for (String str2 : arrayOfString1) {
                if (str2.equals(paramString)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {throw new IllegalArgumentException(MSG_10504);}
        }
        String str1 = "";
        if (getAutoCutInputParams()) {if (paramString.length() > 1) {paramString = paramString.substring(0, 1);}}
        str1 = str1 + paramString;
        String str2 = customCommand(0x55, str1);
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("outputAdditionalPaymentName", str2);
        return localFiscalResponse;
    }

    public FiscalResponse command86Variant0Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x56, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("lastFiscalMemoryDate", str);
        return localFiscalResponse;
    }

    /**
     * Same identification query and split as detectDevice. Here all seven fields are required, so
     * a short reply throws.
     */
    public FiscalResponse command90Variant0Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] arrayOfString = split(customCommand(0x5a, ""+"1"), new String[]{",", " "});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);

        localFiscalResponse.put("printerName", arrayOfString[(i++)]);
        localFiscalResponse.put("firmwareRevision", arrayOfString[(i++)]);
        localFiscalResponse.put("firmwareDate", arrayOfString[(i++)]);
        localFiscalResponse.put("firmwareTime", arrayOfString[(i++)]);
        localFiscalResponse.put("checkSum", arrayOfString[(i++)]);
        localFiscalResponse.put("softwareSwitches", arrayOfString[(i++)]);
        localFiscalResponse.put("serialNumber", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command92Variant0Version0(String paramString)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x5c, ""+paramString);
        return new FiscalResponse(0);
    }

    public FiscalResponse command94Variant0Version0(String paramString1, String paramString2)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString1.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
                if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (paramString2.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (paramString1.length() > 6) {paramString1 = paramString1.substring(0, 6);}}
            str = str + paramString1;
            str = str + ",";
            if (getAutoCutInputParams()) {if (paramString2.length() > 6) {paramString2 = paramString2.substring(0, 6);}}
            str = str + paramString2;
            customCommand(0x5e, str);
        }else{
            String[] arrayOfString = split(paramString1, new String[]{","});
            try{
                String code = arrayOfString[0];
                String str = "";
                str = str + '1';
                str = str + '\t';
                str = str + code;
                str = str + '\t';
                str = str + ((arrayOfString.length>1)?(arrayOfString[1]):(code));
                str = str + '\t';
                customCommand(0x5e, str);
            }catch(IOException e){throw e;}
            catch(Exception e){}
        }
        return new FiscalResponse(0);
    }

    public FiscalResponse command95Variant0Version0(String paramString1, String paramString2)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString1)) {throw new IllegalArgumentException(MSG_10510);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString1 + ",";
        str = customCommand(0x5f, str + paramString2);
        return new FiscalResponse(0);
    }

    public FiscalResponse command97Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = "";
        str = customCommand(0x61, "");
        String[] arrayOfString = split(str, new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);
        localFiscalResponse.put("taxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupF", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupG", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command99Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x63, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("vatNumber", str);
        return localFiscalResponse;
    }

    public FiscalResponse command100Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x64, ""+paramString);
        return new FiscalResponse(0);
    }

    /**
     * Operator 1 to 16, then two values of 4 to 8 characters each, for example "1,0000,1234". A
     * value shorter than 4 gives -10503.
     */
    public FiscalResponse command101Variant0Version0(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString1) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString1) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2.length() < 4) {throw new IllegalArgumentException(MSG_10503);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString3.length() < 4) {throw new IllegalArgumentException(MSG_10503);}
        }
        String str = "" + paramString1 + ",";
        if (getAutoCutInputParams()) {if (paramString2.length() > 8) {paramString2 = paramString2.substring(0, 8);}}
        str = str + paramString2;
        str = str + ",";
        if (getAutoCutInputParams()) {if (paramString3.length() > 8) {paramString3 = paramString3.substring(0, 8);}}
        str = str + paramString3;
        customCommand(0x65, str);
        return new FiscalResponse(0);
    }

    /**
     * Operator 1 to 16, a value of 4 to 8 characters, then text of at most 30 characters.
     */
    public FiscalResponse command102Variant0Version0(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString1) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString1) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (paramString2.length() < 4) {throw new IllegalArgumentException(MSG_10503);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str = "" + paramString1 + ",";
        if (getAutoCutInputParams()) {if (paramString2.length() > 8) {paramString2 = paramString2.substring(0, 8);}}
        str = str + paramString2;
        str = str + ",";
        if (getAutoCutInputParams()) {if (paramString3.length() > 30) {paramString3 = paramString3.substring(0, 30);}}
        str = str + paramString3;
        customCommand(0x66, str);
        return new FiscalResponse(0);
    }

    /**
     * The reply needs ten comma fields.
     */
    public FiscalResponse command103Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = "";
        str = customCommand(0x67, "");
        String[] arrayOfString = split(str, new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(10);
        localFiscalResponse.put("saleVoidIsPossible", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupF", arrayOfString[(i++)]);
        localFiscalResponse.put("taxGroupG", arrayOfString[(i++)]);
        localFiscalResponse.put("Inv", arrayOfString[(i++)]);
        localFiscalResponse.put("InvNmb", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command105Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        String str = customCommand(0x69, "");
        return new FiscalResponse(0);
    }

    public FiscalResponse command106Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x6a, ""+paramString);
        return new FiscalResponse(0);
    }

    public FiscalResponse command108Variant0Version0(String paramString)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        int i = 0;
        String str = "";
        str = str + paramString;
        String[] arrayOfString = split(customCommand(0x6c, str), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        localFiscalResponse.put("fiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumForTheDay", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupF", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSumInTaxGroupG", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command109Variant0Version0(String paramString)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        customCommand(0x6d, str);
        return new FiscalResponse(0);
    }

    /**
     * The reply needs ten comma fields.
     */
    public FiscalResponse command110Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = "";
        str = customCommand(0x6e, "");
        String[] arrayOfString = split(str, new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(10);
        localFiscalResponse.put("paidInCash", arrayOfString[(i++)]);
        localFiscalResponse.put("paidWithCreditCart", arrayOfString[(i++)]);
        localFiscalResponse.put("paidWithDebitCard", arrayOfString[(i++)]);
        localFiscalResponse.put("paidWithCheque", arrayOfString[(i++)]);
        localFiscalResponse.put("paidInAdditionalPaymentType1", arrayOfString[(i++)]);
        localFiscalResponse.put("paidInAdditionalPaymentType2", arrayOfString[(i++)]);
        localFiscalResponse.put("paidInAdditionalPaymentType3", arrayOfString[(i++)]);
        localFiscalResponse.put("paidInAdditionalPaymentType4", arrayOfString[(i++)]);
        localFiscalResponse.put("currentFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("nextFiscalReceiptNumber", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * "S" + number + "," + number, with no separator after the "S", as in "S1,100". paramString2
     * must be at least 1 and paramString3 at most 999999999.
     */
    public FiscalResponse command111Variant0Version0(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean bool = false;
            String[] arrayOfString1 = {"S"};
            for (String str3 : arrayOfString1) {
                if (str3.equals(paramString1)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {throw new IllegalArgumentException(MSG_10504);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString2) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString3)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString3) > 999999999) {throw new IllegalArgumentException(MSG_10511);}
        }
        String str2 = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str2 = str2 + paramString1;
        str2 = str2 + paramString2;
        str2 = str2 + ",";
        String str3 = customCommand(0x6f, str2 + paramString3);
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("errorCode", str3);
        return localFiscalResponse;
    }

    /**
     * Adds a third value from 1 to 99: "S1,100,5".
     */
    public FiscalResponse command111Variant1Version0(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean bool = false;
            String[] arrayOfString1 = {"S"};
            for (String str2 : arrayOfString1) {
                if (str2.equals(paramString1)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {throw new IllegalArgumentException(MSG_10504);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString2) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString3)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString3) > 999999999) {throw new IllegalArgumentException(MSG_10511);}
            if (paramString4 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString4.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString4) > 99) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString4) < 1) {throw new IllegalArgumentException(MSG_10512);}
        }
        String str1 = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str1 = str1 + paramString1;
        str1 = str1 + paramString2;
        str1 = str1 + ",";
        str1 = str1 + paramString3;
        str1 = str1 + ",";
        String str2 = customCommand(0x6f, str1 + paramString4);
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("errorCode", str2);
        return localFiscalResponse;
    }

    /**
     * Sends the single letter "S". The whole reply is returned as errorCode.
     */
    public FiscalResponse command111Variant2Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean bool = false;
            String[] arrayOfString1 = {"S"};
            for (String str2 : arrayOfString1) {
                if (str2.equals(paramString)) {
                    bool = true;
                    break;
                }
            }
            if (!bool) {throw new IllegalArgumentException(MSG_10504);}
        }
        String str1 = "";
        if (getAutoCutInputParams()) {if (paramString.length() > 1) {paramString = paramString.substring(0, 1);}}
        str1 = str1 + paramString;
        String str2 = customCommand(0x6f, str1);
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("errorCode", str2);
        return localFiscalResponse;
    }

    /**
     * Operator 1 to 16. The reply is split on both "," and ";" and needs eleven fields.
     */
    public FiscalResponse command112Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString) < 1) {throw new IllegalArgumentException(MSG_10512);}
        }
        int i = 0;
        String str = "" + paramString;
        String[] arrayOfString = split(customCommand(0x70, str), new String[]{",", ";"});
        FiscalResponse localFiscalResponse = new FiscalResponse(11);
        localFiscalResponse.put("receiptCountForOperator", arrayOfString[(i++)]);
        localFiscalResponse.put("registeredSalesCountForOperator", arrayOfString[(i++)]);
        localFiscalResponse.put("totalAccumulatedSum", arrayOfString[(i++)]);
        localFiscalResponse.put("discountCountForOperator", arrayOfString[(i++)]);
        localFiscalResponse.put("totalDiscounts", arrayOfString[(i++)]);
        localFiscalResponse.put("surchargeCountForOperator", arrayOfString[(i++)]);
        localFiscalResponse.put("totalSurcharges", arrayOfString[(i++)]);
        localFiscalResponse.put("voidCountForOperator", arrayOfString[(i++)]);
        localFiscalResponse.put("totalVoidSum", arrayOfString[(i++)]);
        localFiscalResponse.put("operatorName", arrayOfString[(i++)]);
        localFiscalResponse.put("operatorPassword", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command113Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x71, "");
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("lastDocumentNumber", str);
        return localFiscalResponse;
    }

    /**
     * Sends 0x72 with a number and a type digit: "n,0". The other command114 variants send types 1
     * to 6. The Version1 forms append a second integer, as in "n,1,m".
     */
    public FiscalResponse command114Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "0"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("lastTaxRatesRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("decimalsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("enabledTaxArray", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateD", arrayOfString[(i++)]);
        localFiscalResponse.put("dateAndTime", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant1Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "1"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("specialTax", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant1Version1(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString1)) {throw new IllegalArgumentException(MSG_10510);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString1;
        str = str + ",";
        str = str + "1";
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + paramString2), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("totalTurnoverInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("specialTax", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant2Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "2"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("specialTax", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant2Version1(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString1)) {throw new IllegalArgumentException(MSG_10510);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString1;
        str = str + ",";
        str = str + "2";
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + paramString2), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(9);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupD", arrayOfString[(i++)]);
        localFiscalResponse.put("netAmountInTaxGroupE", arrayOfString[(i++)]);
        localFiscalResponse.put("specialTax", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant3Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "3"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupD", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant3Version1(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString1)) {throw new IllegalArgumentException(MSG_10510);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString1;
        str = str + ",";
        str = str + "3";
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + paramString2), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(7);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("fiscalReceiptsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupA", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupB", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupC", arrayOfString[(i++)]);
        localFiscalResponse.put("vatSumInTaxGroupD", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant4Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "4"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(6);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("outputFiscalRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("lastTaxRatesRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("lastResetRecordNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("lastElectronicJournalNumber", arrayOfString[(i++)]);
        localFiscalResponse.put("dateAndTime", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant5Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "5"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(8);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("decimalsCount", arrayOfString[(i++)]);
        localFiscalResponse.put("enabledTaxArray", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateA", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateB", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateC", arrayOfString[(i++)]);
        localFiscalResponse.put("taxPercentRateD", arrayOfString[(i++)]);
        localFiscalResponse.put("dateAndTime", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    public FiscalResponse command114Variant6Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] arrayOfString = split(customCommand(0x72, str + "6"), new String[]{","});
        FiscalResponse localFiscalResponse = new FiscalResponse(2);
        int i = 0;
        localFiscalResponse.put("errorCode", arrayOfString[(i++)]);
        localFiscalResponse.put("dateAndTime", arrayOfString[(i++)]);
        return localFiscalResponse;
    }

    /**
     * Row 0 to 95 and text, as in "5,Text".
     */
    public FiscalResponse command115Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString1) > 95) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString1) < 0) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "" + paramString1;
        str = str + ",";
        customCommand(0x73, str + paramString2);
        return new FiscalResponse(0);
    }

    /**
     * Reads a row: "R" + row, as in "R5".
     */
    public FiscalResponse command115Variant1Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(paramString) > 95) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString) < 0) {throw new IllegalArgumentException(MSG_10512);}
        }
        String str1 = "R";
        str1 = str1 + paramString;
        String str2 = customCommand(0x73, str1);
        FiscalResponse localFiscalResponse = new FiscalResponse(1);
        localFiscalResponse.put("rowData", str2);
        return localFiscalResponse;
    }

    /**
     * The command122 methods send 0x7a with a sub-command: "PS" and "PL" in variant 2, "CS" and
     * "CL" in variant 3, and "E" in variant 4.
     */
    public FiscalResponse command122Variant2Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x7a, ""+"PS");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant2Version1() throws IOException, FiscalPrinterException, IllegalArgumentException {
        String str = "";
        str = customCommand(0x7a, ""+"PL");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant3Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x7a, ""+"CS");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant3Version1()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x7a, ""+"CL");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant4Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = customCommand(0x7a, ""+"E");
        return new FiscalResponse(0);
    }

    /**
     * Text for bit paramInt2 (0 to 7) of status byte paramInt1 (0 to 5); any other pair returns
     * "". "#" marks the bits summed up in byte 0 bit 5, and "*" those summed up in byte 4 bit 5.
     */
    public String getStatusBitEnStr(int paramInt1, int paramInt2){
        String ret = "";
        String Reserved = "Reserved \u2013 "+"always 0";
        switch (paramInt1){
            case 0:
                switch (paramInt2){
                    case 0: ret = "# Incoming data has syntax error"; break;
                    case 1: ret = "# Invalid command code"; break;
                    case 2: ret = Reserved; break;
                    case 3: ret = "Not connected a customer display"; break;
                    case 4: ret = Reserved; break;
                    case 5: ret = "General error - OR of all errors marked with #"; break;
                    case 6: ret = Reserved; break;
                    case 7: ret = "Reserved \u2013 "+"always 1"; break;
                }
                break;
            case 1:
                switch (paramInt2){
                    case 0: ret = "If during command some of the fields for the sums overflow."; break;
                    case 1: ret = "# Command cannot be performed in the current fiscal mode"; break;
                    case 2: ret = "# Electronic journal end (95% full)"; break;
                    case 3: ret = Reserved; break;
                    case 4: ret = Reserved; break;
                    case 5: ret = Reserved; break;
                    case 6: ret = "Reserved - always 0"; break;
                    case 7: ret = Reserved; break;
                }
                break;
            case 2:
                switch (paramInt2){
                    case 0: ret = "# Out of paper"; break;
                    case 1: ret = Reserved; break;
                    case 2: ret = "Reserved - always 0"; break;
                    case 3: ret = "A fiscal receipt is opened"; break;
                    case 4: ret = "Reserved - always 0"; break;
                    case 5: ret = "A non-fiscal receipt is opened"; break;
                    case 6: ret = "Not used"; break;
                    case 7: ret = "Reserved \u2013 "+"always 1"; break;
                }
                break;
            case 3:
                switch (paramInt2){
                    case 0: ret = Reserved; break;
                    case 1: ret = Reserved; break;
                    case 2: ret = Reserved; break;
                    case 3: ret = Reserved; break;
                    case 4: ret = Reserved; break;
                    case 5: ret = Reserved; break;
                    case 6: ret = Reserved; break;
                    case 7: ret = "Reserved \u2013 "+"always 1"; break;
                }
                break;
            case 5:
                switch (paramInt2){
                    case 0: ret = "Reserved"; break;
                    case 1: ret = "The fiscal memory is formatted"; break;
                    case 2: ret = "Reserved"; break;
                    case 3: ret = "The cash register is in a fiscal mode"; break;
                    case 4: ret = "Tax rates have been entered at least once"; break;
                    case 5: ret = "Reserved"; break;
                    case 6: ret = "Not used"; break;
                    case 7: ret = "Reserved"; break;
                }
                break;
            case 4:
                switch (paramInt2){
                    case 0: ret = "* Fiscal memory write error"; break;
                    case 1: ret = "VAT registration number - programmed"; break;
                    case 2: ret = "Serial number and fiscal memory number - programmed"; break;
                    case 3: ret = "Less than 50 records can be stored in the fiscal memory"; break;
                    case 4: ret = "* Fiscal memory is full"; break;
                    case 5: ret = "OR of all mistakes marked by *"; break;
                    case 6: ret = "Not used"; break;
                    case 7: ret = "Reserved"; break;
                }
                break;
        }

        return ret;
    }
}
