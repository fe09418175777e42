package dalvalio;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DP25ROU extends FPBase {

    /**
     * Argument-error texts thrown as IllegalArgumentException when input checks are on. Across the
     * methods below, 10500 marks a null or empty argument, 10502 text longer than allowed, 10503 a
     * password shorter than 4 characters, 10504 a value outside a fixed allowed set, 10505 an
     * amount that fails notDbl, 10506 a price, percent or amount above its maximum, 10507 a value
     * below its minimum, 10508 a quantity above 99,999,999, 10510 a value that fails notInt, 10511
     * an integer above its maximum and 10512 an integer below its minimum.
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
     * Device type set by detectDevice together with modelType: 1 for model 100001 and 2 for model
     * 200001.
     */
    private int deviceType ;
    /**
     * Model code chosen by detectDevice from the printer name: 200001 when the name contains
     * "FMP", otherwise 100001. setModelRestrictions, checkAndResolve and command51Variant0Version1
     * switch on this value, so a new model code needs a case in each of them.
     */
    private int modelType  ;
    private int countryCode;
    /**
     * Operator code, password and till number that openFiscalCheckWithDefaultValues sends.
     * setModelRestrictions fills them during construction; both known models use code "1" and till
     * "1" and differ only in the password. A modelType matching neither case would leave them
     * null.
     */
    private String defaultOpCode ;
    private String defaultOpPass ;
    private String defaultTillNumber;

    private int majorVersion;
    private int buildNumber;
    private int deviceDealerCode;
    /**
     * Taken from the serialNumber key of the device-information reply, the seventh piece when the
     * reply is split on commas and spaces.
     */
    private String serialNumber;
    /**
     * First piece of the device-information reply; detectDevice searches it for the substring
     * "FMP" to choose the model.
     */
    private String deviceName;

    /**
     * These getters return what detectDevice stored during construction; nothing here queries the
     * printer again. Calling INIT again re-runs detection and refreshes them. getDealerCode,
     * getCountryCode, getMajorVersion and getBuildNumber report -1 after detection.
     */
    public  int getDeviceType(){return deviceType;}
    public  int getModelType(){return modelType;}
    public  int getCountryCode(){return countryCode;}
    public  int getDealerCode(){return deviceDealerCode;}
    public  int getMajorVersion(){return majorVersion;}
    public  int getBuildNumber(){return buildNumber;}
    public  String getDeviceName(){return deviceName;}
    public  String getSerialNumber(){return serialNumber;}


    /**
     * Copies the default operator code, password and till number for the detected model. A
     * modelType other than the two cases leaves the three fields as they were, which is null on a
     * freshly built object.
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
                // Model 200001 differs from 100001 only here: its default password is the
                // four-character "0000" where the other model uses "1".
                defaultOpPass = "0000";
                defaultTillNumber = "1";
                break;
            }
        }
    }

    /**
     * Converts status bits into a FiscalPrinterException carrying mSB. The tests run in a fixed
     * order and the first set bit wins: with mSB[0] equal to 0x21, bit 5 (0x20) and bit 0 (0x01)
     * are both set, so the general-error message is thrown and the syntax-error text is never
     * reached. Only bytes 0, 1, 2 and 4 are inspected; bytes 3 and 5 never raise an exception
     * here. When none of the listed bits is set the method returns normally.
     */
    @Override
    protected void CHECK_STATUS() throws FiscalPrinterException {
        // Byte 0 bit 5 summarises the bits marked "#", and it is tested before the specific byte-0
        // bits, so its message hides theirs whenever it is set.
        if ((mSB[0] & 0x20) > 0){ throw new FiscalPrinterException("General error OR of all errors marked with #", mSB);}
        if ((mSB[0] & 0x04) > 0){ throw new FiscalPrinterException("Printer clock is not set", mSB);}
        if ((mSB[0] & 0x02) > 0){ throw new FiscalPrinterException("Code of incoming command is invalid", mSB);}
        if ((mSB[0] & 0x01) > 0){ throw new FiscalPrinterException("Incoming data has syntax error", mSB);}

        if ((mSB[1] & 0x04) > 0){ throw new FiscalPrinterException("# Electronic journal end (95% full)", mSB);}
        if ((mSB[1] & 0x02) > 0){ throw new FiscalPrinterException("If command cannot be performed in the current fiscal mode", mSB);}
        if ((mSB[1] & 0x01) > 0){ throw new FiscalPrinterException("If during command some of the fields for the sums overflow.", mSB);}

        // Out of paper is the only byte-2 bit that throws. The receipt-open bits 3 and 5 of byte 2
        // are states, not errors; checkAndResolve reads them through getStatusBitBol instead.
        if ((mSB[2] & 0x01) > 0){ throw new FiscalPrinterException("# Out of paper", mSB);}

        // Byte 4 bit 5 summarises the bits marked "*" and is tested before bits 4 and 0, so when
        // it is set together with either of them the summary text is the one thrown.
        if ((mSB[4] & 0x20) > 0){ throw new FiscalPrinterException("OR of all mistakes marked by * from bytes 4 and 5", mSB);}
        if ((mSB[4] & 0x10) > 0){ throw new FiscalPrinterException("* Fiscal memory is full", mSB);}
        if ((mSB[4] & 0x01) > 0){ throw new FiscalPrinterException("* Fiscal memory write error", mSB);}


    }

    /**
     * Queries device information with code 90, the same number as 0x5a in
     * command90Variant0Version0, and derives the model fields from it. Unlike
     * command90Variant0Version0 it tolerates a printer that rejects the request and a reply with
     * fewer than seven pieces. The returned response is ignored by INIT; only the fields set here
     * matter to the rest of the class.
     */
    private FiscalResponse detectDevice() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        FiscalResponse resp = new FiscalResponse(8);

        String ret = "";
        // The payload is the text "1"; customCommand returns the reply text that is split below.
        try{ret = customCommand(90, "" + 1);}
        catch(FiscalPrinterException ex){
            byte [] statusBytes = ex.getStatusBytes();
            // Byte 0 bits 1 and 0 are the invalid-command and syntax-error flags tested in
            // CHECK_STATUS. For those two, detection carries on with an empty reply; any other
            // printer error propagates out of INIT and therefore out of the constructor.
            if (((statusBytes[0] & 0x02) > 0) || ((statusBytes[0] & 0x01) > 0)){ret = ""; }
            else{throw ex;}
        }

        // Comma and space are both passed as separators, and the keys below are filled by position
        // from the pieces this produces.
        String[] fields = split(ret, new String[]{","," "});
        try {
            resp.put("printerName", fields[i++]);
            resp.put("firmwareRevision", fields[i++]);
            resp.put("firmwareDate", fields[i++]);
            resp.put("firmwareTime", fields[i++]);
            resp.put("checkSum", fields[i++]);
            resp.put("softwareSwitches", fields[i++]);
            // A reply with fewer than seven pieces stops at the first missing index: the keys
            // already put stay, the later ones are never set, and the exception is discarded.
            resp.put("serialNumber", fields[i++]);
        }catch (ArrayIndexOutOfBoundsException e) {}

        // countryCode, deviceDealerCode, majorVersion and buildNumber are never read from the
        // reply and stay -1. modelType and deviceType are overwritten just below.
        modelType = -1;
        deviceType = -1;
        countryCode = -1;
        deviceName = resp.get("printerName");
        deviceDealerCode =-1;
        majorVersion = -1;
        buildNumber = -1;
        serialNumber = resp.get("serialNumber");

        // Every detected printer starts as model 100001 with device type 1; only the name test
        // below can change that.
        modelType = 100001;
        deviceType = 1;

        // A name containing "FMP" switches to model 200001 and device type 2. String.contains is
        // case-sensitive, so a lower-case "fmp" keeps the default model.
        if (deviceName.contains("FMP")){
            modelType = 200001;
            deviceType = 2;
        }

        return resp;
    }

    /**
     * Stores the two flags, sets language index 0, detects the device and loads the model
     * defaults. The order matters: setModelRestrictions switches on modelType, which detectDevice
     * has just written. The constructors call this with checks off and auto-cut on; calling it
     * again with other flags changes how every later command validates and trims its arguments,
     * and re-runs detection.
     */
    @Override
    public void INIT(boolean chkInputParams, boolean autoCutInputParams) throws IOException,FiscalPrinterException, IllegalArgumentException{
        setAutoCutInputParams(autoCutInputParams);
        setChkInputParams(chkInputParams);
        setLanguageIndex(0);
        detectDevice();
        // Whenever detectDevice returns normally, modelType is 100001 or 200001, so this guard
        // passes and the defaults are loaded.
        if(modelType>0){setModelRestrictions();}
    }

    /**
     * Opens the driver over the given streams with 1252 passed to FPBase, then runs INIT(false,
     * true): argument checks off and auto-cut on. If INIT fails with an IOException the object is
     * closed before the exception is rethrown; a FiscalPrinterException or
     * IllegalArgumentException from INIT passes out without that close.
     */
    public DP25ROU(InputStream in, OutputStream out) throws IOException, FiscalPrinterException,  IllegalArgumentException {
        super(in, out, 1252);
        try {INIT(false,true);}
        catch(IOException ex) {this.close(); throw ex;}
    }

    /**
     * Same as the two-stream constructor, except that encoding is passed to FPBase where that
     * constructor passes 1252.
     */
    public DP25ROU(InputStream in, OutputStream out, int encoding) throws IOException, FiscalPrinterException, IllegalArgumentException {
        super(in, out, encoding);
        try {INIT(false,true);}
        catch(IOException ex) {this.close(); throw ex;}
    }

    /**
     * Opens a fiscal receipt with 0x30 and returns the first two reply fields as allReceiptNumber
     * and fiscalReceiptNumber. mProtocol 0 uses comma separators and optional checks; any other
     * value sends tab-terminated fields without checks.
     */
    public FiscalResponse openFiscalCheck(String operatorCode, String operatorPassword, String tillNumber) throws IOException, FiscalPrinterException,  IllegalArgumentException {
        int i = 0;
        FiscalResponse response = new FiscalResponse(2);
        // Protocol-0 checks: the operator code must parse to 1 to 16, the password to at most
        // 99999999 and the till number to at most 99999. Password and till have no lower bound.
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (operatorCode == null) {throw new IllegalArgumentException(MSG_10500);}
                if (operatorCode.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                // toInt decides the range: code "0" is rejected with 10512 and "17" with 10511.
                if (toInt(operatorCode) > 16) {throw new IllegalArgumentException(MSG_10511);}
                if (toInt(operatorCode) < 1) {throw new IllegalArgumentException(MSG_10512);}
                if (operatorPassword == null) {throw new IllegalArgumentException(MSG_10500);}
                if (operatorPassword.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toInt(operatorPassword) > 99999999) {throw new IllegalArgumentException(MSG_10511);}
                if (tillNumber == null) {throw new IllegalArgumentException(MSG_10500);}
                if (tillNumber.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toInt(tillNumber) > 99999) {throw new IllegalArgumentException(MSG_10511);}
            }
            // Payload example: code "1", password "0000" and till "1" give "1,0000,1".
            String str = "" + operatorCode + ",";
            str = str + operatorPassword + ",";
            // No catch surrounds the two reads below, so a reply with fewer than two comma fields
            // throws ArrayIndexOutOfBoundsException to the caller, unlike the tab branch.
            String[] fields = split(customCommand(0x30, str + tillNumber), new String[]{","});
            response.put("allReceiptNumber", fields[(i++)]);
            response.put("fiscalReceiptNumber", fields[(i++)]);
        }else{
            // Tab branch: each value is followed by a tab, so the same inputs give "1\t0000\t1\t".
            String str = "" + operatorCode + "\t";
            str = str + operatorPassword + "\t";
            str = str + tillNumber + "\t";
            String[] fields = split(customCommand(0x30, str), new String[]{"\t"});
            // A short tab reply is tolerated; keys after the last field present are left unset and
            // the exception is discarded.
            try{
                response.put("allReceiptNumber", fields[(i++)]);
                response.put("fiscalReceiptNumber", fields[(i++)]);
            }catch(Exception e){}
        }
        return response;
    }

    /**
     * Opens a fiscal receipt like openFiscalCheck but with the defaults chosen at construction and
     * no argument checks. For model 200001 the protocol-0 payload is "1,0000,1"; for model 100001
     * it is "1,1,1". The protocol-0 branch needs at least two comma fields in the reply.
     */
    public FiscalResponse openFiscalCheckWithDefaultValues() throws IOException, FiscalPrinterException,  IllegalArgumentException {
        int i = 0;
        FiscalResponse response = new FiscalResponse(2);
        if(mProtocol==0){
            String str = "" + defaultOpCode + ",";
            str = str + defaultOpPass + ",";
            String[] fields = split(customCommand(0x30, str + defaultTillNumber), new String[]{","});
            response.put("allReceiptNumber", fields[(i++)]);
            response.put("fiscalReceiptNumber", fields[(i++)]);
        }else{
            String str = "" + defaultOpCode + "\t";
            str = str + defaultOpPass + "\t";
            // The tab payload ends with a tab after the till number, the same shape as
            // openFiscalCheck's tab form: "1\t0000\t1\t" for model 200001.
            String[] fields = split(customCommand(0x30, str + defaultTillNumber+"\t"), new String[]{"\t"});
            try{
                response.put("allReceiptNumber", fields[(i++)]);
                response.put("fiscalReceiptNumber", fields[(i++)]);
            }catch(Exception e){}
        }
        return response;
    }

    /**
     * Sends 0x35 with an empty payload, the same code the payment methods use. The first character
     * of field 0 becomes paidCode and the rest amountOut: a field "D12.50" gives "D" and "12.50".
     * Any parsing failure, including a missing or empty field 0, is swallowed and leaves the keys
     * unset.
     */
    public FiscalResponse totalInCash() throws IOException, FiscalPrinterException,IllegalArgumentException{
        String[] fields = null;
        // The separator follows mProtocol: commas for 0, tabs otherwise.
        String str = customCommand(0x35, "");if(mProtocol==0){fields = split(str, new String[]{","});}else{fields = split(str, new String[]{"\t"});}
        FiscalResponse response = new FiscalResponse(2);
        try{response.put("paidCode", fields[0].substring(0,1));response.put("amountOut", fields[0].substring(1));}
        catch(Exception e){}
        return response;
    }

    /**
     * Closes the receipt with 0x38 and returns the first two reply fields as allReceipt and
     * fiscalReceipt. It matches command56Variant0Version0 except that a short reply is tolerated
     * under both protocols.
     */
    public FiscalResponse closeFiscalCheck() throws IOException, FiscalPrinterException,IllegalArgumentException{
        int i = 0;
        String[] fields = null;
        String str = customCommand(0x38, "");if(mProtocol==0){fields = split(str, new String[]{","});}else{fields = split(str, new String[]{"\t"});}
        FiscalResponse response = new FiscalResponse(2);
        try{response.put("allReceipt", fields[(i++)]);response.put("fiscalReceipt", fields[(i++)]);}
        catch(Exception e){}
        return response;
    }

    /**
     * Detects an open receipt and tries to finish it, returning true when it acted. It queries
     * receipt state with 0x4c, reads two bits of status byte 2 and issues closing commands.
     * Closing steps that fail with FiscalPrinterException are swallowed, so for a fiscal receipt
     * the result says that a close was attempted, not that it succeeded.
     */
    public boolean checkAndResolve() throws IOException, FiscalPrinterException,  IllegalArgumentException {
        boolean bool = false;boolean blank = false;
        int i = 0;
        int opened = 0;
        String[] fields;
        // Protocol 0 sends "T" as the payload and the tab protocol an empty one;
        // command76Variant0Version0 sends the same query with "T" without acting on it.
        String str = customCommand(0x4c, (mProtocol==0)?("T"):(""));
        FiscalResponse response = new FiscalResponse(4);
        if(mProtocol==0){
            fields = split(str, new String[]{","});
            // Protocol 0 reads four fields without a catch, so a reply shorter than four comma
            // fields throws here before any closing is tried.
            response.put("FT_Opened", fields[(i++)]);
            response.put("Sales_Num", fields[(i++)]);
            response.put("Amount", fields[(i++)]);
            response.put("Tender", fields[(i++)]);
        }else{
            fields = split(str, new String[]{"\t"});
            try{
                // The tab reply carries the same values at fields 1, 5, 6 and 7; field 6, stored
                // as Amount, is reused below as the payment amount.
                response.put("FT_Opened", fields[1]);
                response.put("Sales_Num", fields[5]);
                response.put("Amount", fields[6]);
                response.put("Tender", fields[7]);
            }catch(Exception e){}
        }

        // Only an FT_Opened value of 1 counts as an open receipt; any other value skips all
        // closing steps and the method returns false.
        if(toInt(response.get("FT_Opened"))==1){
            // All three branches read the same two bits: byte 2 bit 3, a fiscal receipt is open,
            // and byte 2 bit 5, a non-fiscal receipt is open, as listed in getStatusBitEnStr.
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
        if (opened == 1){
            if (bool==true){
                // Fiscal case: 0x3c is tried first. If the printer refuses it, a payment is sent
                // and then 0x38 closes the receipt.
                try{command60Variant0Version0();} catch(FiscalPrinterException e) {
                    try{
                        // Protocol 0 pays with command53Variant1Version0, which sends only a tab.
                        // The tab protocol calls command53Variant0Version0 with code "0" and
                        // fields[6]; "0" passes that method's code mapping unchanged, so it sends
                        // "0\t<amount>\t".
                        if(mProtocol==0){command53Variant1Version0();}else{command53Variant0Version0("0", fields[6]);}
                    } catch(FiscalPrinterException e1) {}
                    // The 0x38 close is attempted even when the payment step failed, and its own
                    // failure is ignored as well.
                    try{command56Variant0Version0();} catch(FiscalPrinterException e2) {}
                }
                // Set regardless of which step succeeded, so a fiscal-open result returns true
                // even if every closing step threw.
                bool = true;
            }
            if (blank==true){
                // Non-fiscal case: 0x27 through command39Variant0Version0, and true only if it
                // does not throw. When both bits are set both paths run, fiscal first, and a
                // failure here keeps the true from the fiscal path.
                try{command39Variant0Version0(); bool = true;} catch(FiscalPrinterException e) {}
            }
        }else {bool = false;}
        return bool;
    }

    /**
     * Sends 0x21 with no payload and returns an empty response. 0x21 is 33 decimal, the number in
     * the method name; the commandN methods in this class follow that rule, the one exception
     * being the tab branch of command79Variant0Version0, which sends 0x5e.
     */
    public FiscalResponse command33Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException{
        customCommand(0x21, "");
        return new FiscalResponse(0);
    }

    /**
     * Sends data unchanged after 0x23, with no checks. Because of the string concatenation a null
     * argument is sent as the four characters "null"; the other raw pass-through commands behave
     * the same way.
     */
    public FiscalResponse command35Variant0Version0(String data) throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x23, "" + data);
        return new FiscalResponse(0);
    }

    /**
     * Returns the whole 0x26 reply, unsplit, under the key Allreceipt.
     */
    public FiscalResponse command38Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x26, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("Allreceipt", str);
        return response;
    }

    /**
     * Returns the whole 0x27 reply, unsplit. checkAndResolve calls this to finish a non-fiscal
     * receipt. The key written is "AllReceipt" followed by a tab character, so a lookup must use
     * that exact string.
     */
    public FiscalResponse command39Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x27, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("AllReceipt\t", str);
        return response;
    }

    /**
     * Prints a line of text with 0x2A. The 30-character check runs for both protocols; protocol 0
     * also trims to 30 when auto-cut is on, while the tab branch trims to 42 whatever the flags
     * and appends a tab.
     */
    public FiscalResponse command42Variant0Version0(String text) throws IOException, FiscalPrinterException,IllegalArgumentException{
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // Because this check sits before the protocol branch, a 31-to-42 character text is
            // rejected with 10502 when checks are on, so the tab branch's longer limit only
            // matters with checks off.
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str;
        if(mProtocol==0){
            if (getAutoCutInputParams()) {
                if (text.length() > 30) {text = text.substring(0, 30);}
            }str = "" + text;
            customCommand(0x2A, str);
        }else{
            // This 42-character cut does not depend on auto-cut, so tab-protocol text longer than
            // 42 characters is always shortened here rather than rejected.
            if (text.length() > 42) {text = text.substring(0, 42);}
            str = "" + text + "\t";
            customCommand(0x2A, str);
        }

        return new FiscalResponse(0);
    }

    /**
     * Sends the two strings joined with no separator after 0x2B: "AB" and "12" give "AB12". Only
     * the first is checked, and only for presence; the second is appended as it stands.
     */
    public FiscalResponse command43Variant0Version0(String paramString1, String paramString2) throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "" + paramString1;
        customCommand(0x2B, str + paramString2);
        return new FiscalResponse(0);
    }

    /**
     * Sends data after 0x2C; with checks on it must parse to an integer from 1 to 99.
     */
    public FiscalResponse command44Variant0Version0(String data) throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (data == null) {throw new IllegalArgumentException(MSG_10500);}
            if (data.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // toInt decides both bounds: "100" gives 10511 and "0" gives 10512; both 1 and 99 are
            // accepted.
            if (toInt(data) > 99) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(data) < 1) {throw new IllegalArgumentException(MSG_10512);}

        }
        customCommand(0x2C, "" + data);
        return new FiscalResponse(0);
    }

    /**
     * Sends data unchanged after 0x2F with no checks and ignores the reply.
     */
    public FiscalResponse command47Variant0Version0(String data) throws IOException, FiscalPrinterException, IllegalArgumentException {
        customCommand(0x2F, "" + data);
        return new FiscalResponse(0);
    }

    /**
     * Protocol-0 form of openFiscalCheck: the same checks and the same "code,password,till"
     * payload, for example "1,0000,1", but it is sent in that form whatever mProtocol is, and the
     * reply must hold at least two comma fields.
     */
    public FiscalResponse command48Variant0Version0(String operatorCode, String operatorPassword, String tillNumber)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (operatorCode == null) {throw new IllegalArgumentException(MSG_10500);}
            if (operatorCode.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(operatorCode) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(operatorCode) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (operatorPassword == null) {throw new IllegalArgumentException(MSG_10500);}
            if (operatorPassword.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(operatorPassword) > 99999999) {throw new IllegalArgumentException(MSG_10511);}
            if (tillNumber == null) {throw new IllegalArgumentException(MSG_10500);}
            if (tillNumber.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(tillNumber) > 99999) {throw new IllegalArgumentException(MSG_10511);}
        }
        int i = 0;
        String str = "" + operatorCode + ",";
        str = str + operatorPassword + ",";
        String[] fields = split(customCommand(0x30, str + tillNumber), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("allReceiptNumber", fields[(i++)]);
        response.put("fiscalReceiptNumber", fields[(i++)]);
        return response;
    }

    /**
     * Registers a sale with 0x31: a tab, the one-character tax group and the price, with nothing
     * between group and price; group "B" and price "12.50" give "\tB12.50". In the command49
     * family, variant 1 appends ";discount" and variant 2 ",percent"; versions 0 and 2 start with
     * a tab, 4 and 6 with a newline and text, 8 and 10 with text alone, 12 and 14 with two lines;
     * versions 2, 6, 10 and 14 add "*quantity" after the price.
     */
    public FiscalResponse command49Variant0Version0(String taxGroup, String price) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // 9.9999999E7 is 99,999,999, so "99999999" passes and "99999999.5" gives 10506. Price
            // has no lower bound here; a negative price is accepted.
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "\t";
        // With checks on, a longer tax group has already been rejected with 10502, so this trim
        // only acts when checks are off and auto-cut is on; "BX" then becomes "B".
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Version0 with "*" and the quantity appended: "\tB12.50*2". Quantity has the same 99,999,999
     * ceiling as price but is reported as 10508.
     */
    public FiscalResponse command49Variant0Version2(String taxGroup, String price, String quantity)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        customCommand(0x31, str + quantity);
        return new FiscalResponse(0);
    }

    /**
     * Adds a description before the tax field: newline, text of at most 30 characters, tab, tax
     * group, price. Text "Milk", group "B" and price "1.20" give "\nMilk\tB1.20".
     */
    public FiscalResponse command49Variant0Version4(String text, String taxGroup, String price)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "\n";
        // The text is trimmed to 30 before it is placed after the leading newline; the tax-group
        // trim follows the tab, so each part keeps its position whatever is cut.
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Version4 with a quantity: "Milk", "B", "1.20" and "3" give "\nMilk\tB1.20*3". All four
     * arguments are required when checks are on.
     */
    public FiscalResponse command49Variant0Version6(String text, String taxGroup, String price, String quantity)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        customCommand(0x31, str + quantity);
        return new FiscalResponse(0);
    }

    /**
     * Like Version4 but without the leading newline: "Milk", "B" and "1.20" give "Milk\tB1.20".
     */
    public FiscalResponse command49Variant0Version8(String text, String taxGroup, String price)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 sends Version8's layout plus "*quantity", for example "Milk\tB1.20*3". The tab
     * protocol sends tab-separated fields, text, tax group, price, quantity, three fixed "0"
     * fields and unit, then a closing tab: "Milk\tB\t1.20\t3\t0\t0\t0\tkg\t". unit is used only by
     * the tab branch.
     */
    public FiscalResponse command49Variant0Version10(String text, String taxGroup, String price, String quantity,
                                                     String unit) throws IOException, FiscalPrinterException,IllegalArgumentException {
        FiscalResponse response = new FiscalResponse(0);
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (text == null) {throw new IllegalArgumentException(MSG_10500);}
                if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                // All checks for this method sit inside the protocol-0 branch; the tab branch
                // below runs none of them.
                if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
                if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
                if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
                if (price == null) {throw new IllegalArgumentException(MSG_10500);}
                if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
                if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
                if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
            str = str + text;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
            str = str + taxGroup;
            str = str + price;
            str = str + "*";
            customCommand(0x31, str + quantity);
        }else{
            // Tab branch: the text and tax group are still trimmed when auto-cut is on, but price,
            // quantity and unit are sent as given.
            String str = "";
            if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
            str = str + text;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
            str = str + taxGroup;
            str = str + "\t";
            str = str + price;
            str = str + "\t";
            str = str + quantity;
            str = str + "\t";
            // The three fixed "0" fields hold positions five to seven, between quantity and unit;
            // a change to the layout must keep unit in the eighth position.
            str = str + "0";
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + unit;
            customCommand(0x31, str + "\t");
        }
        return response;
    }

    /**
     * Two description lines joined by a newline, then a tab, the tax group and the price: lines
     * "Milk" and "1L" with group "B" and price "1.20" give "Milk\n1L\tB1.20". Each line is limited
     * to 30 characters.
     */
    public FiscalResponse command49Variant0Version12(String line1, String line2, String taxGroup, String price)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (line2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 30) {line2 = line2.substring(0, 30);}}
        str = str + line2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        customCommand(0x31, str);
        return new FiscalResponse(0);
    }

    /**
     * Version12 plus "*quantity": "Milk\n1L\tB1.20*3". Quantity is checked against 99,999,999 and
     * reported as 10508.
     */
    public FiscalResponse command49Variant0Version14(String line1, String line2, String taxGroup, String price, String quantity)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (line2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 30) {line2 = line2.substring(0, 30);}}
        str = str + line2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        customCommand(0x31, str + quantity);
        return new FiscalResponse(0);
    }

    /**
     * Variant 1 appends ";" and discount, which is checked only for being present:
     * "\tB3.50;5".
     */
    public FiscalResponse command49Variant1Version0(String taxGroup, String price, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (discount == null) {throw new IllegalArgumentException(MSG_10500);}
            if (discount.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Price, quantity and discount: "\tB12.50*2;5". The discount is only tested for presence,
     * never for range or number format.
     */
    public FiscalResponse command49Variant1Version2(String taxGroup, String price, String quantity, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (discount == null) {throw new IllegalArgumentException(MSG_10500);}
            if (discount.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Newline-led text form with a discount: "\nMilk\tB1.20;5". Its messages are written out as
     * literals with the same wording as the MSG_ constants, so changes to those texts must be made
     * in both places.
     */
    public FiscalResponse command49Variant1Version4(String text, String taxGroup, String price, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (text.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (text.length() > 30) {throw new IllegalArgumentException("Wrong input data. Error number(-10502)");}
            if (taxGroup == null) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException("Wrong input data. Error number(-10502)");}
            if (price == null) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (price.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException("Wrong input data. Error number(-10506)");}
            if (discount == null) {
                throw new IllegalArgumentException("Wrong input data. Error number(-10500)");
            }
            if (discount.length() == 0) {throw new IllegalArgumentException("Wrong input data. Error number(-10500)");}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Text, quantity and discount: "\nMilk\tB1.20*3;5". The order of the markers is fixed: "*"
     * before quantity, then ";" before discount.
     */
    public FiscalResponse command49Variant1Version6(String text, String taxGroup, String price, String quantity, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (discount == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (discount.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Like Variant1Version4 without the leading newline: "Milk\tB1.20;5".
     */
    public FiscalResponse command49Variant1Version8(String text, String taxGroup, String price, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (discount == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (discount.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }
        String str = "";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 runs the usual checks and sends text, tax group, price, quantity and discount as
     * "Milk\tB1.20*3;5". The tab branch builds a different field list, described inside it.
     */
    public FiscalResponse command49Variant1Version10(String text, String taxGroup, String price, String quantity,
                                                     String discount, String unit) throws IOException, FiscalPrinterException,IllegalArgumentException {
        FiscalResponse response = new FiscalResponse(0);
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (text == null) {throw new IllegalArgumentException(MSG_10500);}
                if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
                if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
                if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
                if (price == null) {throw new IllegalArgumentException(MSG_10500);}
                if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
                if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
                if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
                if (discount == null) {throw new IllegalArgumentException(MSG_10500);}
                if (discount.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
            str = str + text;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
            str = str + taxGroup;
            str = str + price;
            str = str + "*";
            str = str + quantity;
            str = str + ";";
            customCommand(0x31, str + discount);
        }else{
            // Tab protocol: no input checks run in this branch, although auto-cut still applies.
            // The fields are name, tax group, price, quantity, the derived index, discount, a
            // fixed "0" and unit, each followed by a tab. Example:
            // "Item\tB\t2.5\t4\t03\t1\t0\tX\t".
            String str = "";
            if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
            str = str + text;
            str = str + "\t";
            if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
            str = str + taxGroup;
            str = str + "\t";
            // "03" when the sign of price*quantity agrees with the sign of the discount value, otherwise "04"
            double total = toDouble(price)*toDouble(quantity);
            // Worked values: price 2.5 and quantity 4 give total 10; discount 1 gives "03",
            // discount -1 gives "04", and discount 0 also gives "04" because zero is not greater
            // than 0. With total -10, discount -1 gives "03". A total of exactly 0 counts as
            // non-negative.
            String vatIndex = (   (total >= 0 && toDouble(discount) > 0) || (!(total >= 0) && !(toDouble(discount) > 0))   )?("03"):("04");
            str = str + price;
            str = str + "\t";
            str = str + quantity;
            str = str + "\t";
            str = str + vatIndex;
            str = str + "\t";
            str = str + discount;
            str = str + "\t";
            str = str + "0";
            str = str + "\t";
            str = str + unit;
            customCommand(0x31, str + "\t");
        }
        return response;
    }

    /**
     * Two lines with a discount: "Milk\n1L\tB1.20;5". Both lines must be 1 to 30 characters when
     * checks are on.
     */
    public FiscalResponse command49Variant1Version12(String line1, String line2, String taxGroup, String price, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (line2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (discount == null) {throw new IllegalArgumentException(MSG_10500);}
            if (discount.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 30) {line2 = line2.substring(0, 30);}}
        str = str + line2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Two lines, quantity and discount: "Milk\n1L\tB1.20*3;5".
     */
    public FiscalResponse command49Variant1Version14(String line1, String line2, String taxGroup, String price, String quantity, String discount)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (line2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (discount == null) {throw new IllegalArgumentException(MSG_10500);}
            if (discount.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }

        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 30) {line2 = line2.substring(0, 30);}}
        str = str + line2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ";";
        customCommand(0x31, str + discount);
        return new FiscalResponse(0);
    }

    /**
     * Percent form: a comma, then the percent, "\tB12.50,-10". With checks on the percent must lie
     * from -99 to 99.
     */
    public FiscalResponse command49Variant2Version0(String taxGroup, String price, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // Percent is compared as a double: "99.5" gives 10506 and "-99.5" gives 10507, while
            // both ends, 99 and -99, are accepted.
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Quantity and percent: "\tB12.50*2,-10". Quantity is checked before percent, so a bad
     * quantity is reported first.
     */
    public FiscalResponse command49Variant2Version2(String taxGroup, String price, String quantity, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Text form with a percent: "\nMilk\tB1.20,-10".
     */
    public FiscalResponse command49Variant2Version4(String text, String taxGroup, String price, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Text, quantity and percent: "\nMilk\tB1.20*3,-10".
     */
    public FiscalResponse command49Variant2Version6(String text, String taxGroup, String price, String quantity, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Text without a leading newline and a percent: "Milk\tB1.20,-10".
     */
    public FiscalResponse command49Variant2Version8(String text, String taxGroup, String price, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Text, quantity and percent without the leading newline: "Milk\tB1.20*3,-10".
     */
    public FiscalResponse command49Variant2Version10(String text, String taxGroup, String price, String quantity, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Two lines with a percent: "Milk\n1L\tB1.20,-10".
     */
    public FiscalResponse command49Variant2Version12(String line1, String line2, String taxGroup, String price, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (line2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 30) {line2 = line2.substring(0, 30);}}
        str = str + line2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Two lines, quantity and percent: "Milk\n1L\tB1.20*3,-10". This is the fullest layout of the
     * family.
     */
    public FiscalResponse command49Variant2Version14(String line1, String line2, String taxGroup, String price, String quantity, String percent)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line1.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (line2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (line2.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
            if (taxGroup == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (taxGroup.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            if (price == null) {throw new IllegalArgumentException(MSG_10500);}
            if (price.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(price) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10506);}
            if (quantity == null) {throw new IllegalArgumentException(MSG_10500);}
            if (quantity.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(quantity) > 9.9999999E7D) {throw new IllegalArgumentException(MSG_10508);}
            if (percent == null) {throw new IllegalArgumentException(MSG_10500);}
            if (percent.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toDouble(percent) > 99.0D) {throw new IllegalArgumentException(MSG_10506);}
            if (toDouble(percent) < -99.0D) {throw new IllegalArgumentException(MSG_10507);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 30) {line2 = line2.substring(0, 30);}}
        str = str + line2;
        str = str + "\t";
        if (getAutoCutInputParams()) {if (taxGroup.length() > 1) {taxGroup = taxGroup.substring(0, 1);}}
        str = str + taxGroup;
        str = str + price;
        str = str + "*";
        str = str + quantity;
        str = str + ",";
        customCommand(0x31, str + percent);
        return new FiscalResponse(0);
    }

    /**
     * Sends two values of at most 6 characters as "a,b" with 0x32. The reply must have at least
     * five comma fields, or reading it throws.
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
        // With checks on, values longer than 6 characters have already been rejected, so these
        // trims only take effect when checks are off.
        if (getAutoCutInputParams()) {if (paramString1.length() > 6) {paramString1 = paramString1.substring(0, 6);}}
        str = str + paramString1;
        str = str + ",";
        if (getAutoCutInputParams()) {if (paramString2.length() > 6) {paramString2 = paramString2.substring(0, 6);}}
        str = str + paramString2;
        String[] fields = split(customCommand(0x32, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(6);
        // F_RESULT is the first character of field 0 and AA its remainder: "F123" gives "F" and
        // "123". substring(0) on the later fields returns each field unchanged.
        response.put("F_RESULT", fields[0].substring(0, 1));
        response.put("AA", fields[0].substring(1));
        response.put("BB", fields[1].substring(0));
        response.put("CC", fields[2].substring(0));
        response.put("DD", fields[3].substring(0));
        response.put("DDMMYY", fields[4].substring(0));
        return response;
    }

    /**
     * Sends 0x33 with the fixed payload "11" and reads a subtotal plus tax groups A to G from
     * eight comma fields; a shorter reply throws.
     */
    public FiscalResponse command51Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = "";
        str = str + "1";
        str = str + "1";
        String[] fields = split(customCommand(0x33, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(8);
        response.put("subTotal", fields[(i++)]);
        response.put("taxGroupA", fields[(i++)]);
        response.put("taxGroupB", fields[(i++)]);
        response.put("taxGroupC", fields[(i++)]);
        response.put("taxGroupD", fields[(i++)]);
        response.put("taxGroupE", fields[(i++)]);
        response.put("taxGroupF", fields[(i++)]);
        response.put("taxGroupG", fields[(i++)]);
        return response;
    }

    /**
     * The prefix depends on modelType: model 100001 sends "11,", model 200001 "1,", and any other
     * value just ",", each followed by paramString. With model 200001 and "5" the payload is
     * "1,5". Seven fields are read, ending in specialTax rather than groups F and G.
     */
    public FiscalResponse command51Variant0Version1(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = "";
        switch(modelType){
            case 100001:{
                str = str + "1";
                str = str + "1";
                break;
            }
            case 200001:{
                str = str + "1";
                break;
            }
        }
        // The comma is appended in every case, including when modelType matches neither branch.
        str = str + ",";
        str = str + paramString;
        String[] fields = split(customCommand(0x33, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(7);
        response.put("subTotal", fields[(i++)]);
        response.put("taxGroupA", fields[(i++)]);
        response.put("taxGroupB", fields[(i++)]);
        response.put("taxGroupC", fields[(i++)]);
        response.put("taxGroupD", fields[(i++)]);
        response.put("taxGroupE", fields[(i++)]);
        response.put("specialTax", fields[(i++)]);
        return response;
    }

    /**
     * Sends "11;" followed by paramString, a semicolon rather than a comma, and reads the same
     * seven keys as Version1.
     */
    public FiscalResponse command51Variant0Version2(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = "";
        str = str + "1";
        str = str + "1";
        str = str + ";";
        str = str + paramString;
        String[] fields = split(customCommand(0x33, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(7);
        response.put("subTotal", fields[(i++)]);
        response.put("taxGroupA", fields[(i++)]);
        response.put("taxGroupB", fields[(i++)]);
        response.put("taxGroupC", fields[(i++)]);
        response.put("taxGroupD", fields[(i++)]);
        response.put("taxGroupE", fields[(i++)]);
        response.put("specialTax", fields[(i++)]);
        return response;
    }

    /**
     * Records a payment with 0x35. Protocol 0 checks the code against P, N, C, D, I, J and K and
     * the amount against 0 to 999,999,999 and notDbl, then sends tab, code, "+" and amount: "P"
     * and "20.00" give "\tP+20.00". The reply's first comma field then gives paidCode and
     * amountOut.
     */
    public FiscalResponse command53Variant0Version0(String paymentCode, String amount) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean found = false;
        if (mProtocol==0){
            if (getChkInputParams()) {
                if (paymentCode == null) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                if (paymentCode.length() == 0) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                // Codes are compared with equals, so a lower-case "p" or a longer "PP" is rejected
                // with 10504.
                String[] allowed = {"P", "N", "C", "D", "I", "J", "K"};
                for (String value : allowed) {
                    if (value.equals(paymentCode)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    throw new IllegalArgumentException(MSG_10504);
                }
                if (amount == null) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                if (amount.length() == 0) {
                    throw new IllegalArgumentException(MSG_10500);
                }
                if (toDouble(amount) > 999999999.0D) {
                    throw new IllegalArgumentException(MSG_10506);
                }
                // Zero is allowed; only a negative amount gives 10507.
                if (toDouble(amount) < 0.0D) {
                    throw new IllegalArgumentException(MSG_10507);
                }
                if (notDbl(amount)) {
                    throw new IllegalArgumentException(MSG_10505);
                }
            }
        }
        FiscalResponse response = new FiscalResponse(2);
        String[] fields;
        if(mProtocol==0){
            String str = "\t";
            str = str + paymentCode;
            str = str + "+";
            // The first comma field must exist and have at least one character, since it is read
            // without a catch.
            fields = split(customCommand(0x35, str + amount), new String[]{","});
            response.put("paidCode", fields[0].substring(0, 1));
            response.put("amountOut", fields[0].substring(1));
        }else{
            // Tab branch: no checks. "P" becomes "0"; "N" and "D" both become "1"; C, I, J, K and
            // any other code, including "0" from checkAndResolve, pass unchanged. "P" with "20.00"
            // sends "0\t20.00\t".
            if(paymentCode.equals("P")){paymentCode="0";}
            if(paymentCode.equals("N")){paymentCode="1";}
            if(paymentCode.equals("D")){paymentCode="1";}
            String str = "";
            str = str + paymentCode;
            str = str + "\t";
            str = str + amount;
            fields = split(customCommand(0x35, str + "\t"), new String[]{"\t"});
            try{
                // paidCode comes from field 0 and amountOut from field 2 minus its first
                // character; a reply too short for field 2 keeps paidCode and leaves amountOut
                // unset.
                response.put("paidCode", fields[0].substring(0, 1));
                response.put("amountOut", fields[2].substring(1));
            }catch(Exception e){}
        }
        return response;
    }

    /**
     * Protocol-0 payment with one comment line: newline, text of at most 32 characters, tab, code,
     * "+" and amount, for example "\nThanks\tP+20.00". The text may be empty; only its length is
     * limited. The same code and amount rules as Version0 apply.
     */
    public FiscalResponse command53Variant0Version1(String text, String paymentCode, String amount) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean found = false;
        if (getChkInputParams()) {
            if (text.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paymentCode == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paymentCode.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            String[] allowed = {"P", "N", "C", "D", "I", "J", "K"};
            for (String value : allowed) {
                if (value.equals(paymentCode)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException(MSG_10504);
            }
            if (amount == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (amount.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (toDouble(amount) > 999999999.0D) {
                throw new IllegalArgumentException(MSG_10506);
            }
            if (toDouble(amount) < 0.0D) {
                throw new IllegalArgumentException(MSG_10507);
            }
            if (notDbl(amount)) {
                throw new IllegalArgumentException(MSG_10505);
            }
        }

        String str = "";
        str = str + "\n";
        // The 32-character trim matches the check above, so with auto-cut on and checks off a
        // longer text is shortened instead of rejected.
        if (getAutoCutInputParams()) {if (text.length() > 32) {text = text.substring(0, 32);}}
        str = str + text;
        str = str + "\t";
        str = str + paymentCode;
        str = str + "+";
        String[] fields = split(customCommand(0x35, str + amount), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Like Version1, but the text is limited to 30 characters and has no leading newline:
     * "Thanks\tP+20.00".
     */
    public FiscalResponse command53Variant0Version2(String text, String paymentCode, String amount) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean found = false;
        if (getChkInputParams()) {
            if (text.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paymentCode == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paymentCode.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            String[] allowed = {"P", "N", "C", "D", "I", "J", "K"};
            for (String value : allowed) {
                if (value.equals(paymentCode)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException(MSG_10504);
            }
            if (amount == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (amount.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (toDouble(amount) > 999999999.0D) {
                throw new IllegalArgumentException(MSG_10506);
            }
            if (toDouble(amount) < 0.0D) {
                throw new IllegalArgumentException(MSG_10507);
            }
            if (notDbl(amount)) {
                throw new IllegalArgumentException(MSG_10505);
            }
        }

        String str = "";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        str = str + paymentCode;
        str = str + "+";
        String[] fields = split(customCommand(0x35, str + amount), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Two lines, the first up to 30 and the second up to 32 characters, then the payment:
     * "A\nB\tP+20.00". Here notDbl runs before the range checks, so a non-numeric amount is
     * reported as 10505 first.
     */
    public FiscalResponse command53Variant0Version4(String line1, String line2, String paymentCode, String amount) throws IOException, FiscalPrinterException,IllegalArgumentException {
        boolean found = false;
        if (getChkInputParams()) {
            if (line1.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (line2.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (paymentCode == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (paymentCode.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            String[] allowed = {"P", "N", "C", "D", "I", "J", "K"};
            for (String value : allowed) {
                if (value.equals(paymentCode)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new IllegalArgumentException(MSG_10504);
            }
            if (amount == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (amount.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
            // This order of checks differs from the other payment methods, which test the range
            // before notDbl.
            if (notDbl(amount)) {
                throw new IllegalArgumentException(MSG_10505);
            }
            if (toDouble(amount) < 0.0D) {
                throw new IllegalArgumentException(MSG_10507);
            }
            if (toDouble(amount) > 999999999.0D) {
                throw new IllegalArgumentException(MSG_10506);
            }
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 32) {line2 = line2.substring(0, 32);}}
        str = str + line2;
        str = str + "\t";
        str = str + paymentCode;
        str = str + "+";
        String[] fields = split(customCommand(0x35, str + amount), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Sends only a tab, with no code or amount, and parses the reply like Version0.
     * checkAndResolve uses it as the protocol-0 payment when 0x3c is refused. The reply must have
     * a non-empty first field.
     */
    public FiscalResponse command53Variant1Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = "";
        str = str + "";
        str = str + "\t";
        String[] fields = split(customCommand(0x35, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Payment with only a comment line: newline, text of at most 32 characters and a tab,
     * "\nThanks\t".
     */
    public FiscalResponse command53Variant1Version1(String text) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
        }
        String str = "\n";
        if (getAutoCutInputParams()) {if (text.length() > 32) {text = text.substring(0, 32);}}
        str = str + text;
        str = str + "\t";
        String[] fields = split(customCommand(0x35, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Text of at most 30 characters and a tab, without a newline: "Thanks\t".
     */
    public FiscalResponse command53Variant1Version2(String text) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
        }
        String str = "";
        if (getAutoCutInputParams()) {if (text.length() > 30) {text = text.substring(0, 30);}}
        str = str + text;
        str = str + "\t";
        String[] fields = split(customCommand(0x35, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Two comment lines, 30 and 32 characters at most, then a tab: "A\nB\t".
     */
    public FiscalResponse command53Variant1Version3(String line1, String line2) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (line1.length() > 30) {
                throw new IllegalArgumentException(MSG_10502);
            }
            if (line2.length() > 32) {
                throw new IllegalArgumentException(MSG_10502);
            }
        }
        String str = "";
        if (getAutoCutInputParams()) {if (line1.length() > 30) {line1 = line1.substring(0, 30);}}
        str = str + line1;
        str = str + "\n";
        if (getAutoCutInputParams()) {if (line2.length() > 32) {line2 = line2.substring(0, 32);}}
        str = str + line2;
        str = str + "\t";
        String[] fields = split(customCommand(0x35, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        response.put("paidCode", fields[0].substring(0, 1));
        response.put("amountOut", fields[0].substring(1));
        return response;
    }

    /**
     * Prints text with 0x36 under the same rules as command42Variant0Version0: a 30-character
     * check for both protocols, a 30-character auto-cut on protocol 0 and an unconditional
     * 42-character cut plus a closing tab otherwise.
     */
    public FiscalResponse command54Variant0Version0(String text) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str;
        if(mProtocol==0){
            if (getAutoCutInputParams()) {
                if (text.length() > 30) {text = text.substring(0, 30);}
            }str = "" + text;
            customCommand(0x36, str);
        }else{
            // This cut is independent of auto-cut, as in command42Variant0Version0.
            if (text.length() > 42) {text = text.substring(0, 42);}
            str = "" + text + "\t";
            customCommand(0x36, str);
        }
        return new FiscalResponse(0);
    }

    /**
     * Closes a receipt with 0x38. Protocol 0 requires two comma fields in the reply; the tab
     * branch tolerates fewer. checkAndResolve calls it after a payment when 0x3c was refused.
     */
    public FiscalResponse command56Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String str = customCommand(0x38, "");
        FiscalResponse response = new FiscalResponse(2);
        String[] fields;
        if(mProtocol==0){
            fields = split(str, new String[]{","});
            response.put("allReceipt", fields[(i++)]);
            response.put("fiscalReceipt", fields[(i++)]);
        }else{
            fields = split(str, new String[]{"\t"});
            try{
                response.put("allReceipt", fields[(i++)]);
                response.put("fiscalReceipt", fields[(i++)]);
            }catch(Exception e){}
        }
        return response;
    }

    /**
     * Sends 0x3c with no payload. checkAndResolve tries this first to finish an open fiscal
     * receipt and falls back to pay-and-close when it throws.
     */
    public FiscalResponse command60Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x3c, "");
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 sends two values of at most 8 characters each, separated by a single space. The
     * tab protocol sends date followed by a tab, with no checks.
     */
    public FiscalResponse command61Variant0Version0(String date, String time) throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str;
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (date == null) {throw new IllegalArgumentException(MSG_10500);}
                if (date.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (date.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
                if (time == null) {throw new IllegalArgumentException(MSG_10500);}
                if (time.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (time.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            }
            str = "";
            if (getAutoCutInputParams()) {if (date.length() > 8) {date = date.substring(0, 8);}}
            str = str + date;
            str = str + " ";
            if (getAutoCutInputParams()) {if (time.length() > 8) {time = time.substring(0, 8);}}
            str = str + time;
            customCommand(0x3d, str);
        }else{
            // The time argument is not used in this branch, and date is sent without length checks
            // or trimming.
            str = "";
            str = str + date;
            str = str + "\t";
            customCommand(0x3d, str);
        }
        return new FiscalResponse(0);
    }

    /**
     * Returns the whole 0x3e reply, unsplit, as outputText.
     */
    public FiscalResponse command62Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x3e, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("outputText", str);
        return response;
    }

    /**
     * Sends 0x3f with no payload and ignores any reply text.
     */
    public FiscalResponse command63Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x3f, "");
        return new FiscalResponse(0);
    }

    /**
     * Fields are read by fixed index up to 9, so the reply needs at least ten comma fields.
     * errorCode and receiptCount are the first character and the rest of field 0, tax groups A
     * to G are fields 1 to 7, and the date is field 9.
     */
    public FiscalResponse command64Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String[] fields = split(customCommand(0x40, ""), new String[]{","});
        FiscalResponse response = new FiscalResponse(10);
        response.put("errorCode", fields[0].substring(0, 1));
        response.put("receiptCount", fields[0].substring(1));
        response.put("totalSumInTaxGroupA", fields[1].substring(0));
        response.put("totalSumInTaxGroupB", fields[2].substring(0));
        response.put("totalSumInTaxGroupC", fields[3].substring(0));
        response.put("totalSumInTaxGroupD", fields[4].substring(0));
        response.put("totalSumInTaxGroupE", fields[5].substring(0));
        response.put("totalSumInTaxGroupF", fields[6].substring(0));
        response.put("totalSumInTaxGroupG", fields[7].substring(0));
        response.put("fiscalRecordDate", fields[9].substring(0));
        response.put("fiscalRecordDate", fields[9].substring(0));
        return response;
    }

    /**
     * Reads tax groups A to G from the first seven comma fields of the 0x41 reply; a shorter reply
     * throws.
     */
    public FiscalResponse command65Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] fields = split(customCommand(0x41, ""), new String[]{","});
        FiscalResponse response = new FiscalResponse(7);
        response.put("totalSumInTaxGroupA", fields[(i++)]);
        response.put("totalSumInTaxGroupB", fields[(i++)]);
        response.put("totalSumInTaxGroupC", fields[(i++)]);
        response.put("totalSumInTaxGroupD", fields[(i++)]);
        response.put("totalSumInTaxGroupE", fields[(i++)]);
        response.put("totalSumInTaxGroupF", fields[(i++)]);
        response.put("totalSumInTaxGroupG", fields[(i++)]);
        return response;
    }

    /**
     * Returns the whole 0x44 reply as logicalFiscalRecordsCount, without parsing it.
     */
    public FiscalResponse command68Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x44, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("logicalFiscalRecordsCount", str);
        return response;
    }

    /**
     * Sends reportType unchanged with 0x45. The reply must have at least eight comma fields; the
     * ninth, group G, is read only when present, so an eight-field reply returns without that key.
     */
    public FiscalResponse command69Variant0Version0(String reportType) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (reportType == null) {
                throw new IllegalArgumentException(MSG_10500);
            }
            if (reportType.length() == 0) {
                throw new IllegalArgumentException(MSG_10500);
            }
        }
        int i = 0;
        String str = "";
        str = str + reportType;
        String[] fields = split(customCommand(0x45, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        response.put("fiscalRecordNumber", fields[(i++)]);
        response.put("totalSumForTheDay", fields[(i++)]);
        response.put("totalSumInTaxGroupA", fields[(i++)]);
        response.put("totalSumInTaxGroupB", fields[(i++)]);
        response.put("totalSumInTaxGroupC", fields[(i++)]);
        response.put("totalSumInTaxGroupD", fields[(i++)]);
        response.put("totalSumInTaxGroupE", fields[(i++)]);
        response.put("totalSumInTaxGroupF", fields[(i++)]);
        if (fields.length >= 9) {
            response.put("totalSumInTaxGroupG", fields[(i++)]);
        }
        return response;
    }

    /**
     * Records cash in or out with 0x46. Protocol 0 sends the amount text as given, checked only
     * with notDbl when checks are on; the tab protocol sends a sign flag and the magnitude as
     * separate fields.
     */
    public FiscalResponse command70Variant0Version0(String amount) throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        FiscalResponse response = new FiscalResponse(4);
        if(mProtocol==0){
            if (getChkInputParams() &&
                    (notDbl(amount))) {
                throw new IllegalArgumentException(MSG_10505);
            }
            // Protocol 0 keeps the amount text unchanged, sign included; "-12.50" goes out as
            // "-12.50".
            String[] fields = split(customCommand(0x46, "" + amount), new String[]{","});
            try{
                // Up to four fields are read; a shorter reply leaves the remaining keys unset
                // instead of throwing.
                response.put("exitCode", fields[(i++)]);
                response.put("sumInCashRegister", fields[(i++)]);
                response.put("totalForAllInputs", fields[(i++)]);
                response.put("totalForOutputs", fields[(i++)]);
            }catch (Exception e){}
        }else{
            double value = toDouble(amount);
            String str = "";
            // "1" for a negative value, "0" otherwise. Math.abs and Java's double-to-text
            // conversion give "-12.5" as "1\t12.5\t" and "10" as "0\t10.0\t"; amounts of
            // 10,000,000 or more are written in E notation, such as "1.0E7".
            str = str + ((value<0.0)?("1"):("0"));
            str = str + "\t";
            str = str + Math.abs(value);
            str = str + "\t";
            // The tab reply is split on tabs. Missing fields leave the remaining keys unset.
            String[] fields = split(customCommand(0x46, str), new String[]{"\t"});
            try{
                response.put("exitCode", fields[(i++)]);
                response.put("sumInCashRegister", fields[(i++)]);
                response.put("totalForAllInputs", fields[(i++)]);
                response.put("totalForOutputs", fields[(i++)]);
            }catch (Exception e){}
        }
        return response;
    }

    /**
     * Sends 0x46 with an empty payload and reads the same four keys as command70Variant0Version0,
     * but a reply with fewer than four comma fields throws.
     */
    public FiscalResponse command70Variant0Version1() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] fields = split(customCommand(0x46, ""), new String[]{","});
        FiscalResponse response = new FiscalResponse(4);
        response.put("exitCode", fields[(i++)]);
        response.put("sumInCashRegister", fields[(i++)]);
        response.put("totalForAllInputs", fields[(i++)]);
        response.put("totalForOutputs", fields[(i++)]);
        return response;
    }

    /**
     * Sends 0x47 with no payload and returns an empty response.
     */
    public FiscalResponse command71Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x47, "");
        return new FiscalResponse(0);
    }

    /**
     * Sends two integers joined by a comma after 0x49. Both must pass notInt when checks are on;
     * no range is applied to either.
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
        customCommand(0x49, str + paramString2);
        return new FiscalResponse(0);
    }

    /**
     * Sends 0x4a with "W" and returns the first six comma fields as statusByte0 to statusByte5, as
     * text. command74Variant1Version0 is identical except that it sends "X".
     */
    public FiscalResponse command74Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] fields = split(customCommand(0x4a, "W"), new String[]{","});
        FiscalResponse response = new FiscalResponse(6);
        response.put("statusByte0", fields[(i++)]);
        response.put("statusByte1", fields[(i++)]);
        response.put("statusByte2", fields[(i++)]);
        response.put("statusByte3", fields[(i++)]);
        response.put("statusByte4", fields[(i++)]);
        response.put("statusByte5", fields[(i++)]);
        return response;
    }

    public FiscalResponse command74Variant1Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String[] fields = split(customCommand(0x4a, "X"), new String[]{","});
        FiscalResponse response = new FiscalResponse(6);
        response.put("statusByte0", fields[(i++)]);
        response.put("statusByte1", fields[(i++)]);
        response.put("statusByte2", fields[(i++)]);
        response.put("statusByte3", fields[(i++)]);
        response.put("statusByte4", fields[(i++)]);
        response.put("statusByte5", fields[(i++)]);
        return response;
    }

    /**
     * Sends the same 0x4c query with "T" that checkAndResolve uses on protocol 0, but only reports
     * the four fields and takes no action; all four must be present.
     */
    public FiscalResponse command76Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] fields = split(customCommand(0x4c, "T"), new String[]{","});
        FiscalResponse response = new FiscalResponse(4);
        response.put("receiptIsOpened", fields[(i++)]);
        response.put("countOfRegisteredSales", fields[(i++)]);
        response.put("lastFiscalReceiptAmount", fields[(i++)]);
        response.put("lastFiscalReceiptTender", fields[(i++)]);
        return response;
    }

    /**
     * Protocol 0 sends 0x4f with two values of at most 6 characters each. The tab protocol sends
     * 0x5e with a leading "0" and takes both values from startDate as "a,b". A single value is
     * repeated: "12,34" gives "0\t12\t34\t" and "12" gives "0\t12\t12\t". In the tab branch,
     * printer and I/O errors reach the caller; other exceptions are swallowed.
     */
    public FiscalResponse command79Variant0Version0(String startDate, String endDate) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (startDate == null) {throw new IllegalArgumentException(MSG_10500);}
                if (startDate.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (startDate.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
                if (endDate == null) {throw new IllegalArgumentException(MSG_10500);}
                if (endDate.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (endDate.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (startDate.length() > 6) {startDate = startDate.substring(0, 6);}}
            str = str + startDate;
            str = str + ",";
            if (getAutoCutInputParams()) {if (endDate.length() > 6) {endDate = endDate.substring(0, 6);}}
            str = str + endDate;
            customCommand(0x4f, str);
        }else{
            // Both values come from startDate; endDate is not read in this branch.
            String[] fields = split(startDate, new String[]{","});
            try{
                String code = fields[0];
                String str = "";
                str = str + '0';
                str = str + '\t';
                str = str + code;
                str = str + '\t';
                str = str + ((fields.length>1)?(fields[1]):(code));
                str = str + '\t';
                customCommand(0x5e, str);
            }catch(IOException e){throw e;}
            catch(Exception e){}
        }
        return new FiscalResponse(0);
    }

    /**
     * Sends data unchanged after 0x50 with no checks and ignores the reply.
     */
    public FiscalResponse command80Variant0Version0(String data) throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x50, ""+data);
        return new FiscalResponse(0);
    }

    /**
     * Sends 0x53 with eleven comma-separated values. With checks on, multiplier must be 0 to 3
     * and decimals exactly "0". currency may have at most 6 characters and enabledTaxes at
     * most 8, and taxA to taxC must be numeric. taxD to taxG are sent unchecked. The
     * reply needs eleven fields.
     */
    public FiscalResponse command83Variant0Version0(String multiplier, String decimals, String currency, String enabledTaxes, String taxA, String taxB, String taxC, String taxD, String taxE, String taxF, String taxG) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (multiplier == null) {throw new IllegalArgumentException(MSG_10500);}
            if (multiplier.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // multiplier must parse to 0 to 3. decimals must equal "0" exactly, so "00" is
            // rejected with 10504 although it is numerically zero.
            if (toInt(multiplier) < 0) {throw new IllegalArgumentException(MSG_10512);}
            if (toInt(multiplier) > 3) {throw new IllegalArgumentException(MSG_10511);}
            if (decimals == null) {throw new IllegalArgumentException(MSG_10500);}
            if (decimals.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            boolean found = false;
            String[] allowed = {"0"};
            for (String value : allowed) {
                if (value.equals(decimals)) {
                    found = true;
                    break;
                }
            }
            if (!(found)) {throw new IllegalArgumentException(MSG_10504);}
            if (currency == null) {throw new IllegalArgumentException(MSG_10500);}
            if (currency.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (currency.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            if (enabledTaxes == null) {throw new IllegalArgumentException(MSG_10500);}
            if (enabledTaxes.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (enabledTaxes.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (taxA == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxA.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notDbl(taxA)) {throw new IllegalArgumentException(MSG_10505);}
            if (taxB == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxB.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notDbl(taxB)) {throw new IllegalArgumentException(MSG_10505);}
            if (taxC == null) {throw new IllegalArgumentException(MSG_10500);}
            if (taxC.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notDbl(taxC)) {throw new IllegalArgumentException(MSG_10505);}
        }
        int i = 0;
        // Values go out in parameter order joined by commas, currency trimmed to 6 and
        // enabledTaxes to 8 characters when auto-cut is on.
        String str = "" + multiplier;
        str = str + ",";
        str = str + decimals;
        str = str + ",";
        if (getAutoCutInputParams()) {if (currency.length() > 6) {currency = currency.substring(0, 6);}}
        str = str + currency;
        str = str + ",";
        if (getAutoCutInputParams()) {if (enabledTaxes.length() > 8) {enabledTaxes = enabledTaxes.substring(0, 8);}}
        str = str + enabledTaxes;
        str = str + ",";
        str = str + taxA;
        str = str + ",";
        str = str + taxB;
        str = str + ",";
        str = str + taxC;
        str = str + ",";
        str = str + taxD;
        str = str + ",";
        str = str + taxE;
        str = str + ",";
        str = str + taxF;
        str = str + ",";
        String reply = customCommand(0x53, str + taxG);
        String[] fields = split(reply, new String[]{","});
        FiscalResponse response = new FiscalResponse(11);
        // Reply fields map one to one onto the eleven input positions. The last three keys are
        // named outputTaxGroupE to outputTaxGroupG while the first four taxes use outputTaxA to
        // outputTaxD, so readers must use those exact names.
        response.put("outputMultiplier", fields[(i++)]);
        response.put("outputDecimals", fields[(i++)]);
        response.put("outputCurrency", fields[(i++)]);
        response.put("outputEnabledTaxesArray", fields[(i++)]);
        response.put("outputTaxA", fields[(i++)]);
        response.put("outputTaxB", fields[(i++)]);
        response.put("outputTaxC", fields[(i++)]);
        response.put("outputTaxD", fields[(i++)]);
        response.put("outputTaxGroupE", fields[(i++)]);
        response.put("outputTaxGroupF", fields[(i++)]);
        response.put("outputTaxGroupG", fields[(i++)]);
        return response;
    }

    /**
     * Sends 0x53 with an empty payload and reads the same eleven keys as
     * command83Variant0Version0; a reply with fewer than eleven fields throws.
     */
    public FiscalResponse command83Variant1Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = "";
        String reply = customCommand(0x53, str);
        String[] fields = split(reply, new String[]{","});
        FiscalResponse response = new FiscalResponse(11);
        response.put("outputMultiplier", fields[(i++)]);
        response.put("outputDecimals", fields[(i++)]);
        response.put("outputCurrency", fields[(i++)]);
        response.put("outputEnabledTaxesArray", fields[(i++)]);
        response.put("outputTaxA", fields[(i++)]);
        response.put("outputTaxB", fields[(i++)]);
        response.put("outputTaxC", fields[(i++)]);
        response.put("outputTaxD", fields[(i++)]);
        response.put("outputTaxGroupE", fields[(i++)]);
        response.put("outputTaxGroupF", fields[(i++)]);
        response.put("outputTaxGroupG", fields[(i++)]);
        return response;
    }

    /**
     * Names an additional payment type with 0x55: code I, J or K and a name of up to 24
     * characters, sent as "I,name". Only the first character of the first reply field is returned,
     * under outputText.
     */
    public FiscalResponse command85Variant0Version0(String code, String name) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (code == null) {throw new IllegalArgumentException(MSG_10500);}
            if (code.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (code.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean found = false;
            String[] allowed = {"I", "J", "K"};
            for (String value : allowed) {
                if (value.equals(code)) {
                    found = true;
                    break;
                }
            }
            if (!found) {throw new IllegalArgumentException(MSG_10504);}
            if (name == null) {throw new IllegalArgumentException(MSG_10500);}
            if (name.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (name.length() > 24) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str = "";
        // With checks on the code is already one character from I, J or K; with checks off and
        // auto-cut on only its first character is kept.
        if (getAutoCutInputParams()) {if (code.length() > 1) {code = code.substring(0, 1);}}
        str = str + code;
        str = str + ",";
        if (getAutoCutInputParams()) {if (name.length() > 24) {name = name.substring(0, 24);}}
        str = str + name;
        String[] fields = split(customCommand(0x55, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(1);
        int i = 0;
        response.put("outputText", fields[(i++)].substring(0, 1));
        return response;
    }

    /**
     * Sends only the code with 0x55 and returns the whole reply, unsplit, as
     * outputAdditionalPaymentName.
     */
    public FiscalResponse command85Variant0Version1(String code) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (code == null) {throw new IllegalArgumentException(MSG_10500);}
            if (code.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (code.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean found = false;
            String[] allowed = {"I", "J", "K"};
            for (String value : allowed) {
                if (value.equals(code)) {
                    found = true;
                    break;
                }
            }
            if (!found) {throw new IllegalArgumentException(MSG_10504);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (code.length() > 1) {code = code.substring(0, 1);}}
        str = str + code;
        String reply = customCommand(0x55, str);
        FiscalResponse response = new FiscalResponse(1);
        response.put("outputAdditionalPaymentName", reply);
        return response;
    }

    /**
     * Returns the whole 0x56 reply as lastFiscalMemoryDate, without parsing it.
     */
    public FiscalResponse command86Variant0Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x56, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("lastFiscalMemoryDate", str);
        return response;
    }

    /**
     * Same device-information query as detectDevice, 0x5a with payload "1", filling the same seven
     * keys. Here a printer error propagates to the caller and the reply must split into at least
     * seven pieces, or the read throws.
     */
    public FiscalResponse command90Variant0Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        int i = 0;
        String[] fields = split(customCommand(0x5a, "1"), new String[]{",", " "});
        FiscalResponse response = new FiscalResponse(7);

        response.put("printerName", fields[(i++)]);
        response.put("firmwareRevision", fields[(i++)]);
        response.put("firmwareDate", fields[(i++)]);
        response.put("firmwareTime", fields[(i++)]);
        response.put("checkSum", fields[(i++)]);
        response.put("softwareSwitches", fields[(i++)]);
        response.put("serialNumber", fields[(i++)]);
        return response;
    }

    /**
     * Sends data unchanged after 0x5c with no checks.
     */
    public FiscalResponse command92Variant0Version0(String data)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x5c, ""+data);
        return new FiscalResponse(0);
    }

    /**
     * Protocol 0 sends "start,end" with 0x5e, each value up to 6 characters. The tab branch
     * matches the tab branch of command79Variant0Version0 except that the leading field is "1"
     * instead of "0": "12,34" gives "1\t12\t34\t".
     */
    public FiscalResponse command94Variant0Version0(String startDate, String endDate)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if(mProtocol==0){
            if (getChkInputParams()) {
                if (startDate == null) {throw new IllegalArgumentException(MSG_10500);}
                if (startDate.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (startDate.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
                if (endDate == null) {throw new IllegalArgumentException(MSG_10500);}
                if (endDate.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
                if (endDate.length() > 6) {throw new IllegalArgumentException(MSG_10502);}
            }
            String str = "";
            if (getAutoCutInputParams()) {if (startDate.length() > 6) {startDate = startDate.substring(0, 6);}}
            str = str + startDate;
            str = str + ",";
            if (getAutoCutInputParams()) {if (endDate.length() > 6) {endDate = endDate.substring(0, 6);}}
            str = str + endDate;
            customCommand(0x5e, str);
        }else{
            String[] fields = split(startDate, new String[]{","});
            try{
                String code = fields[0];
                String str = "";
                str = str + '1';
                str = str + '\t';
                str = str + code;
                str = str + '\t';
                str = str + ((fields.length>1)?(fields[1]):(code));
                str = str + '\t';
                customCommand(0x5e, str);
            }catch(IOException e){throw e;}
            catch(Exception e){}
        }
        return new FiscalResponse(0);
    }

    /**
     * Sends two integers joined by a comma after 0x5f; both must pass notInt when checks are on.
     */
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
        customCommand(0x5f, str + paramString2);
        return new FiscalResponse(0);
    }

    /**
     * Reads tax groups A to G from the first seven comma fields of the 0x61 reply.
     */
    public FiscalResponse command97Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = customCommand(0x61, "");
        String[] fields = split(str, new String[]{","});
        FiscalResponse response = new FiscalResponse(7);
        response.put("taxGroupA", fields[(i++)]);
        response.put("taxGroupB", fields[(i++)]);
        response.put("taxGroupC", fields[(i++)]);
        response.put("taxGroupD", fields[(i++)]);
        response.put("taxGroupE", fields[(i++)]);
        response.put("taxGroupF", fields[(i++)]);
        response.put("taxGroupG", fields[(i++)]);
        return response;
    }

    /**
     * Returns the whole 0x63 reply as vatNumber.
     */
    public FiscalResponse command99Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x63, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("vatNumber", str);
        return response;
    }

    /**
     * Sends data unchanged after 0x64 with no checks.
     */
    public FiscalResponse command100Variant0Version0(String data) throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x64, ""+data);
        return new FiscalResponse(0);
    }

    /**
     * Changes an operator password with 0x65, sent as "operator,old,new". The operator must parse
     * to 1 to 16 and both passwords must be 4 to 8 characters long.
     */
    public FiscalResponse command101Variant0Version0(String operator, String password, String newPassword) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (operator == null) {throw new IllegalArgumentException(MSG_10500);}
            if (operator.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(operator) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(operator) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (password == null) {throw new IllegalArgumentException(MSG_10500);}
            if (password.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (password.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            // Length bounds are inclusive: "123" gives 10503, "1234" and "12345678" pass,
            // "123456789" gives 10502. With checks off, auto-cut keeps the first 8 characters.
            if (password.length() < 4) {throw new IllegalArgumentException(MSG_10503);}
            if (newPassword == null) {throw new IllegalArgumentException(MSG_10500);}
            if (newPassword.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (newPassword.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (newPassword.length() < 4) {throw new IllegalArgumentException(MSG_10503);}
        }
        String str = "" + operator + ",";
        if (getAutoCutInputParams()) {if (password.length() > 8) {password = password.substring(0, 8);}}
        str = str + password;
        str = str + ",";
        if (getAutoCutInputParams()) {if (newPassword.length() > 8) {newPassword = newPassword.substring(0, 8);}}
        str = str + newPassword;
        customCommand(0x65, str);
        return new FiscalResponse(0);
    }

    /**
     * Sets an operator name with 0x66, sent as "operator,password,name": the same operator and
     * password rules as command101Variant0Version0, and a name of up to 30 characters.
     */
    public FiscalResponse command102Variant0Version0(String operator, String password, String name) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (operator == null) {throw new IllegalArgumentException(MSG_10500);}
            if (operator.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(operator) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(operator) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (password == null) {throw new IllegalArgumentException(MSG_10500);}
            if (password.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (password.length() > 8) {throw new IllegalArgumentException(MSG_10502);}
            if (password.length() < 4) {throw new IllegalArgumentException(MSG_10503);}
            if (name == null) {throw new IllegalArgumentException(MSG_10500);}
            if (name.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (name.length() > 30) {throw new IllegalArgumentException(MSG_10502);}
        }
        String str = "" + operator + ",";
        if (getAutoCutInputParams()) {if (password.length() > 8) {password = password.substring(0, 8);}}
        str = str + password;
        str = str + ",";
        if (getAutoCutInputParams()) {if (name.length() > 30) {name = name.substring(0, 30);}}
        str = str + name;
        customCommand(0x66, str);
        return new FiscalResponse(0);
    }

    /**
     * Reads ten comma fields from 0x67: saleVoidIsPossible, tax groups A to G, Inv and InvNmb; a
     * shorter reply throws.
     */
    public FiscalResponse command103Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = customCommand(0x67, "");
        String[] fields = split(str, new String[]{","});
        FiscalResponse response = new FiscalResponse(10);
        response.put("saleVoidIsPossible", fields[(i++)]);
        response.put("taxGroupA", fields[(i++)]);
        response.put("taxGroupB", fields[(i++)]);
        response.put("taxGroupC", fields[(i++)]);
        response.put("taxGroupD", fields[(i++)]);
        response.put("taxGroupE", fields[(i++)]);
        response.put("taxGroupF", fields[(i++)]);
        response.put("taxGroupG", fields[(i++)]);
        response.put("Inv", fields[(i++)]);
        response.put("InvNmb", fields[(i++)]);
        return response;
    }

    /**
     * Sends 0x69 with no payload.
     */
    public FiscalResponse command105Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        customCommand(0x69, "");
        return new FiscalResponse(0);
    }

    /**
     * Sends data unchanged after 0x6a with no checks.
     */
    public FiscalResponse command106Variant0Version0(String data) throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x6a, ""+data);
        return new FiscalResponse(0);
    }

    /**
     * Sends data with 0x6c; the reply is read with the same keys as command69Variant0Version0, but
     * all nine fields are required here.
     */
    public FiscalResponse command108Variant0Version0(String data)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (data == null) {throw new IllegalArgumentException(MSG_10500);}
            if (data.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        int i = 0;
        String str = "";
        str = str + data;
        String[] fields = split(customCommand(0x6c, str), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        response.put("fiscalRecordNumber", fields[(i++)]);
        response.put("totalSumForTheDay", fields[(i++)]);
        response.put("totalSumInTaxGroupA", fields[(i++)]);
        response.put("totalSumInTaxGroupB", fields[(i++)]);
        response.put("totalSumInTaxGroupC", fields[(i++)]);
        response.put("totalSumInTaxGroupD", fields[(i++)]);
        response.put("totalSumInTaxGroupE", fields[(i++)]);
        response.put("totalSumInTaxGroupF", fields[(i++)]);
        response.put("totalSumInTaxGroupG", fields[(i++)]);
        return response;
    }

    /**
     * Sends data after 0x6d; when checks are on it must pass notInt.
     */
    public FiscalResponse command109Variant0Version0(String data)
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (data == null) {throw new IllegalArgumentException(MSG_10500);}
            if (data.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(data)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + data;
        customCommand(0x6d, str);
        return new FiscalResponse(0);
    }

    /**
     * Reads ten comma fields from 0x6e: eight payment totals followed by the current fiscal record
     * number and the next fiscal receipt number.
     */
    public FiscalResponse command110Variant0Version0() throws IOException, FiscalPrinterException, IllegalArgumentException {
        int i = 0;
        String str = customCommand(0x6e, "");
        String[] fields = split(str, new String[]{","});
        FiscalResponse response = new FiscalResponse(10);
        response.put("paidInCash", fields[(i++)]);
        response.put("paidWithCreditCart", fields[(i++)]);
        response.put("paidWithDebitCard", fields[(i++)]);
        response.put("paidWithCheque", fields[(i++)]);
        response.put("paidInAdditionalPaymentType1", fields[(i++)]);
        response.put("paidInAdditionalPaymentType2", fields[(i++)]);
        response.put("paidInAdditionalPaymentType3", fields[(i++)]);
        response.put("paidInAdditionalPaymentType4", fields[(i++)]);
        response.put("currentFiscalRecordNumber", fields[(i++)]);
        response.put("nextFiscalReceiptNumber", fields[(i++)]);
        return response;
    }

    /**
     * Sends 0x6f with "S", the first integer glued directly after it, a comma and the second
     * integer: "S", "5" and "100" give "S5,100". The whole reply is returned as errorCode.
     */
    public FiscalResponse command111Variant0Version0(String paramString1, String paramString2, String paramString3) throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean found = false;
            String[] allowed = {"S"};
            for (String value : allowed) {
                if (value.equals(paramString1)) {
                    found = true;
                    break;
                }
            }
            if (!found) {throw new IllegalArgumentException(MSG_10504);}
            if (paramString2 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString2.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // paramString2 has only a lower bound of 1 and paramString3 only an upper bound of
            // 999,999,999.
            if (notInt(paramString2)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString2) < 1) {throw new IllegalArgumentException(MSG_10512);}
            if (paramString3 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString3.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString3)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(paramString3) > 999999999) {throw new IllegalArgumentException(MSG_10511);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        // No separator is placed between "S" and the first integer; only the second value is
        // preceded by a comma.
        str = str + paramString2;
        str = str + ",";
        String reply = customCommand(0x6f, str + paramString3);
        FiscalResponse response = new FiscalResponse(1);
        response.put("errorCode", reply);
        return response;
    }

    /**
     * Variant1 adds a comma and a fourth value from 1 to 99: "S", "5", "100" and "2" give
     * "S5,100,2".
     */
    public FiscalResponse command111Variant1Version0(String paramString1, String paramString2, String paramString3, String paramString4)
            throws IOException, FiscalPrinterException, IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString1 == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString1.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean found = false;
            String[] allowed = {"S"};
            for (String value : allowed) {
                if (value.equals(paramString1)) {
                    found = true;
                    break;
                }
            }
            if (!found) {throw new IllegalArgumentException(MSG_10504);}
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
            // The fourth value is checked with toInt only, with no notInt test: "0" gives 10512
            // and "100" gives 10511.
            if (toInt(paramString4) > 99) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(paramString4) < 1) {throw new IllegalArgumentException(MSG_10512);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString1.length() > 1) {paramString1 = paramString1.substring(0, 1);}}
        str = str + paramString1;
        str = str + paramString2;
        str = str + ",";
        str = str + paramString3;
        str = str + ",";
        String reply = customCommand(0x6f, str + paramString4);
        FiscalResponse response = new FiscalResponse(1);
        response.put("errorCode", reply);
        return response;
    }

    /**
     * Variant2 sends "S" alone and returns the whole reply as errorCode.
     */
    public FiscalResponse command111Variant2Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() > 1) {throw new IllegalArgumentException(MSG_10502);}
            boolean found = false;
            String[] allowed = {"S"};
            for (String value : allowed) {
                if (value.equals(paramString)) {
                    found = true;
                    break;
                }
            }
            if (!found) {throw new IllegalArgumentException(MSG_10504);}
        }
        String str = "";
        if (getAutoCutInputParams()) {if (paramString.length() > 1) {paramString = paramString.substring(0, 1);}}
        str = str + paramString;
        String reply = customCommand(0x6f, str);
        FiscalResponse response = new FiscalResponse(1);
        response.put("errorCode", reply);
        return response;
    }

    /**
     * Asks 0x70 for one operator's totals; operator must be an integer from 1 to 16 when checked.
     */
    public FiscalResponse command112Variant0Version0(String operator) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (operator == null) {throw new IllegalArgumentException(MSG_10500);}
            if (operator.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(operator)) {throw new IllegalArgumentException(MSG_10510);}
            if (toInt(operator) > 16) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(operator) < 1) {throw new IllegalArgumentException(MSG_10512);}
        }
        int i = 0;
        String str = "" + operator;
        // Comma and semicolon are both separators, and eleven pieces are required, ending in
        // operator name and password; a shorter reply throws.
        String[] fields = split(customCommand(0x70, str), new String[]{",", ";"});
        FiscalResponse response = new FiscalResponse(11);
        response.put("receiptCountForOperator", fields[(i++)]);
        response.put("registeredSalesCountForOperator", fields[(i++)]);
        response.put("totalAccumulatedSum", fields[(i++)]);
        response.put("discountCountForOperator", fields[(i++)]);
        response.put("totalDiscounts", fields[(i++)]);
        response.put("surchargeCountForOperator", fields[(i++)]);
        response.put("totalSurcharges", fields[(i++)]);
        response.put("voidCountForOperator", fields[(i++)]);
        response.put("totalVoidSum", fields[(i++)]);
        response.put("operatorName", fields[(i++)]);
        response.put("operatorPassword", fields[(i++)]);
        return response;
    }

    /**
     * Returns the whole 0x71 reply as lastDocumentNumber.
     */
    public FiscalResponse command113Variant0Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        String str = customCommand(0x71, "");
        FiscalResponse response = new FiscalResponse(1);
        response.put("lastDocumentNumber", str);
        return response;
    }

    /**
     * 0x72 takes a record number, a comma and a selector digit; this method sends selector 0, so
     * "7" gives "7,0". Selectors 0 to 6 have their own reply layouts, read by the methods below,
     * and each reply must be at least as long as the keys read: 9 fields for selectors 0, 1 and 2,
     * 7 for 3, 6 for 4, 8 for 5 and 2 for 6.
     */
    public FiscalResponse command114Variant0Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "0"), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("lastTaxRatesRecordNumber", fields[(i++)]);
        response.put("decimalsCount", fields[(i++)]);
        response.put("enabledTaxArray", fields[(i++)]);
        response.put("taxPercentRateA", fields[(i++)]);
        response.put("taxPercentRateB", fields[(i++)]);
        response.put("taxPercentRateC", fields[(i++)]);
        response.put("taxPercentRateD", fields[(i++)]);
        response.put("dateAndTime", fields[(i++)]);
        return response;
    }

    /**
     * Selector 1: receipt count, turnover in tax groups A to E and a special tax.
     */
    public FiscalResponse command114Variant1Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "1"), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("fiscalReceiptsCount", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupA", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupB", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupC", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupD", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupE", fields[(i++)]);
        response.put("specialTax", fields[(i++)]);
        return response;
    }

    /**
     * Version1 appends a third integer after the selector: "7" and "9" give "7,1,9". Both inputs
     * must pass notInt when checked.
     */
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
        String[] fields = split(customCommand(0x72, str + paramString2), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("fiscalReceiptsCount", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupA", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupB", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupC", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupD", fields[(i++)]);
        response.put("totalTurnoverInTaxGroupE", fields[(i++)]);
        response.put("specialTax", fields[(i++)]);
        return response;
    }

    /**
     * Selector 2: net amounts in tax groups A to E and a special tax.
     */
    public FiscalResponse command114Variant2Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "2"), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("fiscalReceiptsCount", fields[(i++)]);
        response.put("netAmountInTaxGroupA", fields[(i++)]);
        response.put("netAmountInTaxGroupB", fields[(i++)]);
        response.put("netAmountInTaxGroupC", fields[(i++)]);
        response.put("netAmountInTaxGroupD", fields[(i++)]);
        response.put("netAmountInTaxGroupE", fields[(i++)]);
        response.put("specialTax", fields[(i++)]);
        return response;
    }

    /**
     * Selector 2 with a third integer: "7" and "9" give "7,2,9".
     */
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
        String[] fields = split(customCommand(0x72, str + paramString2), new String[]{","});
        FiscalResponse response = new FiscalResponse(9);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("fiscalReceiptsCount", fields[(i++)]);
        response.put("netAmountInTaxGroupA", fields[(i++)]);
        response.put("netAmountInTaxGroupB", fields[(i++)]);
        response.put("netAmountInTaxGroupC", fields[(i++)]);
        response.put("netAmountInTaxGroupD", fields[(i++)]);
        response.put("netAmountInTaxGroupE", fields[(i++)]);
        response.put("specialTax", fields[(i++)]);
        return response;
    }

    /**
     * Selector 3: VAT sums in tax groups A to D; seven fields are read.
     */
    public FiscalResponse command114Variant3Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "3"), new String[]{","});
        FiscalResponse response = new FiscalResponse(7);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("fiscalReceiptsCount", fields[(i++)]);
        response.put("vatSumInTaxGroupA", fields[(i++)]);
        response.put("vatSumInTaxGroupB", fields[(i++)]);
        response.put("vatSumInTaxGroupC", fields[(i++)]);
        response.put("vatSumInTaxGroupD", fields[(i++)]);
        return response;
    }

    /**
     * Selector 3 with a third integer: "7" and "9" give "7,3,9".
     */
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
        String[] fields = split(customCommand(0x72, str + paramString2), new String[]{","});
        FiscalResponse response = new FiscalResponse(7);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("fiscalReceiptsCount", fields[(i++)]);
        response.put("vatSumInTaxGroupA", fields[(i++)]);
        response.put("vatSumInTaxGroupB", fields[(i++)]);
        response.put("vatSumInTaxGroupC", fields[(i++)]);
        response.put("vatSumInTaxGroupD", fields[(i++)]);
        return response;
    }

    /**
     * Selector 4: numbers of the last tax-rate, reset and electronic-journal records plus date and
     * time; six fields are read.
     */
    public FiscalResponse command114Variant4Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "4"), new String[]{","});
        FiscalResponse response = new FiscalResponse(6);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("outputFiscalRecordNumber", fields[(i++)]);
        response.put("lastTaxRatesRecordNumber", fields[(i++)]);
        response.put("lastResetRecordNumber", fields[(i++)]);
        response.put("lastElectronicJournalNumber", fields[(i++)]);
        response.put("dateAndTime", fields[(i++)]);
        return response;
    }

    /**
     * Selector 5: the same tax-rate keys as selector 0 but without lastTaxRatesRecordNumber, so
     * decimalsCount comes from field 1 instead of field 2.
     */
    public FiscalResponse command114Variant5Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "5"), new String[]{","});
        FiscalResponse response = new FiscalResponse(8);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("decimalsCount", fields[(i++)]);
        response.put("enabledTaxArray", fields[(i++)]);
        response.put("taxPercentRateA", fields[(i++)]);
        response.put("taxPercentRateB", fields[(i++)]);
        response.put("taxPercentRateC", fields[(i++)]);
        response.put("taxPercentRateD", fields[(i++)]);
        response.put("dateAndTime", fields[(i++)]);
        return response;
    }

    /**
     * Selector 6: only the error code and date and time, from the first two fields.
     */
    public FiscalResponse command114Variant6Version0(String paramString) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (paramString == null) {throw new IllegalArgumentException(MSG_10500);}
            if (paramString.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (notInt(paramString)) {throw new IllegalArgumentException(MSG_10510);}
        }
        String str = "" + paramString;
        str = str + ",";
        String[] fields = split(customCommand(0x72, str + "6"), new String[]{","});
        FiscalResponse response = new FiscalResponse(2);
        int i = 0;
        response.put("errorCode", fields[(i++)]);
        response.put("dateAndTime", fields[(i++)]);
        return response;
    }

    /**
     * Writes text to a row numbered 0 to 95 with 0x73, sent as "row,text"; the text length is not
     * limited.
     */
    public FiscalResponse command115Variant0Version0(String row, String text) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (row == null) {throw new IllegalArgumentException(MSG_10500);}
            if (row.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            // toInt decides the range: "96" gives 10511 and "-1" gives 10512.
            if (toInt(row) > 95) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(row) < 0) {throw new IllegalArgumentException(MSG_10512);}
            if (text == null) {throw new IllegalArgumentException(MSG_10500);}
            if (text.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
        }
        String str = "" + row;
        str = str + ",";
        customCommand(0x73, str + text);
        return new FiscalResponse(0);
    }

    /**
     * Reads a row back by sending "R" followed by the row number, for example "R5", and returns
     * the whole reply as rowData.
     */
    public FiscalResponse command115Variant1Version0(String row) throws IOException, FiscalPrinterException,IllegalArgumentException {
        if (getChkInputParams()) {
            if (row == null) {throw new IllegalArgumentException(MSG_10500);}
            if (row.length() == 0) {throw new IllegalArgumentException(MSG_10500);}
            if (toInt(row) > 95) {throw new IllegalArgumentException(MSG_10511);}
            if (toInt(row) < 0) {throw new IllegalArgumentException(MSG_10512);}
        }
        String str = "R";
        str = str + row;
        String reply = customCommand(0x73, str);
        FiscalResponse response = new FiscalResponse(1);
        response.put("rowData", reply);
        return response;
    }

    /**
     * The 0x7a methods send fixed selectors, "PS", "PL", "CS", "CL" or "E", and ignore the reply.
     */
    public FiscalResponse command122Variant2Version0() throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x7a, "PS");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant2Version1() throws IOException, FiscalPrinterException, IllegalArgumentException {
        customCommand(0x7a, "PL");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant3Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x7a, "CS");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant3Version1()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x7a, "CL");
        return new FiscalResponse(0);
    }

    public FiscalResponse command122Variant4Version0()
            throws IOException, FiscalPrinterException,IllegalArgumentException {
        customCommand(0x7a, "E");
        return new FiscalResponse(0);
    }

    /**
     * Text for bit bitIndex (0 to 7) of status byte byteIndex (0 to 5); any other pair returns
     * "". "#" marks the bits summed up in byte 0 bit 5, and "*" those summed up in byte 4 bit 5.
     */
    public String getStatusBitEnStr(int byteIndex, int bitIndex){
        String ret = "";
        String reserved = "Reserved \u2013 "+"always 0";
        // Case order has no effect; byte 5 is simply listed before byte 4. A bitIndex outside 0 to
        // 7 within a valid byte also returns "".
        switch (byteIndex){
            case 0:
                switch (bitIndex){
                    case 0: ret = "# Incoming data has syntax error"; break;
                    case 1: ret = "# Invalid command code"; break;
                    case 2: ret = reserved; break;
                    // Byte 0 bit 3 describes a state rather than an error; CHECK_STATUS does not
                    // throw on it.
                    case 3: ret = "Not connected a customer display"; break;
                    case 4: ret = reserved; break;
                    case 5: ret = "General error - OR of all errors marked with #"; break;
                    case 6: ret = reserved; break;
                    case 7: ret = "Reserved \u2013 "+"always 1"; break;
                }
                break;
            case 1:
                switch (bitIndex){
                    case 0: ret = "If during command some of the fields for the sums overflow."; break;
                    case 1: ret = "# Command cannot be performed in the current fiscal mode"; break;
                    case 2: ret = "# Electronic journal end (95% full)"; break;
                    case 3: ret = reserved; break;
                    case 4: ret = reserved; break;
                    case 5: ret = reserved; break;
                    case 6: ret = "Reserved - always 0"; break;
                    case 7: ret = reserved; break;
                }
                break;
            case 2:
                switch (bitIndex){
                    case 0: ret = "# Out of paper"; break;
                    case 1: ret = reserved; break;
                    case 2: ret = "Reserved - always 0"; break;
                    // Bits 3 and 5 of byte 2 are the two that checkAndResolve reads to choose
                    // between the fiscal and non-fiscal closing paths; neither raises an exception
                    // in CHECK_STATUS.
                    case 3: ret = "A fiscal receipt is opened"; break;
                    case 4: ret = "Reserved - always 0"; break;
                    case 5: ret = "A non-fiscal receipt is opened"; break;
                    case 6: ret = "Not used"; break;
                    case 7: ret = "Reserved \u2013 "+"always 1"; break;
                }
                break;
            case 3:
                switch (bitIndex){
                    case 0: ret = reserved; break;
                    case 1: ret = reserved; break;
                    case 2: ret = reserved; break;
                    case 3: ret = reserved; break;
                    case 4: ret = reserved; break;
                    case 5: ret = reserved; break;
                    case 6: ret = reserved; break;
                    case 7: ret = "Reserved \u2013 "+"always 1"; break;
                }
                break;
            case 5:
                switch (bitIndex){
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
                switch (bitIndex){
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
