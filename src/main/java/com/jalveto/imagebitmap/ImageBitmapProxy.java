/*
 * Caches images decoded from application asset paths in static lists that every instance shares,
 * and shows one of them in a single ImageView. setImage, setBuffer and setOverwrite go through
 * getInstance, which builds the ImageViewX on first use and sets up the lists. They then reach
 * _setUrl, which on the UI thread either reuses the bitmap already cached for the url or loads,
 * decodes and appends or replaces one. It keeps urls, width, height and bitmaps at matching
 * indexes and keeps totalBytes equal to the sum of their byte sizes. setMemory empties the cache,
 * and setLimit caps how many loads _setUrl attempts.
 */
package com.jalveto.imagebitmap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiBlob;
import org.appcelerator.titanium.io.TiFileFactory;
import org.appcelerator.titanium.proxy.TiViewProxy;
import org.appcelerator.titanium.util.TiUIHelper;
import org.appcelerator.titanium.view.TiDrawableReference;
import org.appcelerator.titanium.view.TiUIView;

@Kroll.proxy(creatableInModule = ImagebitmapModule.class)
public class ImageBitmapProxy extends TiViewProxy	{
    /**
     * Decoded images; entry i belongs with urls, width and height at i. Because these fields are
     * static, every proxy reads and writes the same cache.
     */
    public static List<Bitmap> bitmaps;
    public static List<String> urls;
    public static List<Integer> positions;
    public static List<Integer> width;
    public static List<Integer> height;
    public static ByteBuffer dataBuffer;
    /**
     * totalBytes starts equal to maxBytes, both 0; _setUrl adds row bytes times height for each
     * cached bitmap, and setMemory resets it to 0.
     */
    public static Integer maxBytes = 0;
    public static Integer totalBytes = maxBytes;

    /**
     * limit counts every load attempt in _setUrl across all proxies, failed ones included, and
     * nothing here resets it; maxLimit 0 means no cap.
     */
    public static int limit;
    public static int maxLimit;

    /**
     * Asset names whose opening threw IOException; loadImageFromApplication returns null for them
     * at once instead of trying again.
     */
    public static List<String> badURLs;

    /**
     * Only the 1x1 placeholder uses this; setType changes it.
     */
    public static Bitmap.Config colorType = Bitmap.Config.ARGB_8888;

	/**
	 * Created in the ImageViewX constructor; _setUrl and the worker task both draw into it.
	 */
	private ImageView img;
    private static Bitmap decoded;
    private static Bitmap placeholder;
    private static final String TAG = "XXX";

    /**
     * Set from the creation dict or setImage; the ImageViewX constructor loads it if present, so
     * an image given before the view exists is shown once it is built.
     */
    private String imageUrl;

	/**
	 * Fetches a cached bitmap by index in doInBackground, then sets it on img in onPostExecute,
	 * which AsyncTask runs on the UI thread.
	 */
	class BitmapWorkerTask extends AsyncTask<Integer, Void, Bitmap> {
	    private int index = 0;

	    public BitmapWorkerTask(ImageView imageView) {
	    }

	    @Override
	    protected Bitmap doInBackground(Integer... params) {
	        index = params[0];

	        // An index outside bitmaps throws IndexOutOfBoundsException here.
	        return bitmaps.get(index);
	    }

	    @Override
	    protected void onPostExecute(Bitmap bitmap) {
            img.setImageBitmap(bitmap);
	    }
	}

	public void loadBitmap(int index, ImageView imageView) {
	    // index is an index into bitmaps, and the result is shown in img.
	    BitmapWorkerTask task = new BitmapWorkerTask(img);
	    // An AsyncTask can execute only once, so each call builds a fresh task.
	    task.execute(index);
	}
	@Override
	public TiUIView createView(Activity activity) {
		TiUIView view = new ImageViewX(this);
		view.getLayoutParams().autoFillsHeight = true;
		view.getLayoutParams().autoFillsWidth = true;
		return view;
	}

	@Override
	public void handleCreationDict(KrollDict options) {
		super.handleCreationDict(options);

        // Only the "image" key is read; without it imageUrl stays null and the view starts empty.
        if(options.containsKey("image")) {
    		System.out.println("@@## imageUrl = " + options.getString("image"));
            this.imageUrl = options.getString("image");
        }
	}

	public ImageViewX getInstance()	{
		// getOrCreateView builds the view on the first call, and its constructor creates the
		// static lists, so callers must go through here before touching urls.
		return (ImageViewX)this.getOrCreateView();
	}

	@Kroll.method
	public void setImage(String url) {
        // A url already cached is shown from bitmaps without being loaded again.
        this.getInstance()._setUrl(url, false, -1);
        this.imageUrl = url;
	}

	@Kroll.method
	public Integer setBuffer(final String url) {
        getInstance()._setUrl(url, true, -1);
        // runOnUiThread runs the load at once only when already on the UI thread; otherwise it
        // runs later, so the returned count may not include this image yet.
        return totalBytes;
    }

    @Kroll.method
    public Integer setOverwrite(final String url, final String newUrl) {
	    // The index is -1 when url is not cached; newUrl is then added to the cache.
	    getInstance();
	    // getInstance ran just before, so urls exists even on the first call.
	    final int index = urls.indexOf(url);

        getInstance()._setUrl(newUrl, true, index);
        // The index is looked up before the replacement runs, so it names the slot that will be
        // overwritten.
        return index;
    }

    @Kroll.method
    public Integer setMemory(Integer size) {
        // Only when a buffer already exists are the lists replaced with empty ones; the ImageViewX
        // constructor allocates a 1-byte buffer, so any call after a view exists empties the
        // cache.
        if(dataBuffer != null) {
            dataBuffer.clear();
            urls = new ArrayList<>();
            width = new ArrayList<>();
            height = new ArrayList<>();
            positions = new ArrayList<>();
            badURLs = new ArrayList<>();
            bitmaps = new ArrayList<>();
        }

        // allocateDirect throws IllegalArgumentException for a negative size; for example,
        // setMemory(1048576) returns 1048576 and leaves totalBytes at 0.
        dataBuffer = ByteBuffer.allocateDirect(size);

        maxBytes = size;
        totalBytes = 0;

        return maxBytes;
    }

    @Kroll.method
    public void setLimit(Integer bitmapLimit) {
	    // Compared against limit, which keeps counting across all proxies, so lowering this below
	    // the attempts already made blocks further loads.
	    maxLimit = bitmapLimit;
    }

    @Kroll.method
    public void setType(Integer type) {
	    // 0 selects ARGB_8888 and 1 selects RGB_565; any other value leaves colorType unchanged.
	    if(type == 0)
            colorType = Bitmap.Config.ARGB_8888;
        if(type == 1)
            colorType = Bitmap.Config.RGB_565;
    }
 
    private String getPathToApplicationAsset(String filename)
    {
        return resolveUrl(null, filename);
    }

    public TiBlob loadImageFromApplication(String filename) {
        String resolvedUrl;

        // A name is remembered as bad only after an IOException; a file that opens but fails to
        // decode returns null without being remembered, so it is retried on every request.
        final int index = badURLs.indexOf(filename);

        if(index >= 0) {
            return null;
        } else {

            try {
                resolvedUrl = getPathToApplicationAsset(filename);

                InputStream stream = TiFileFactory.createTitaniumFile(new String[]{resolvedUrl}, false).getInputStream();
                Bitmap bmp = TiUIHelper.createBitmap(stream);
                stream.close();

                if (bmp != null) {
                    return (TiBlob.blobFromImage(bmp));
                } else {
                    return null;
                }
            } catch (IOException e) {
                badURLs.add(filename);
                Log.e(TAG, " EXCEPTION - IO");
            }
        }
        return null;
    }

	/**
	 * Native view holding img; its constructor prepares the shared buffer and lists on first use.
	 */
	public class ImageViewX extends TiUIView	{

		public ImageViewX(TiViewProxy proxy) {
			super(proxy);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            // When no buffer exists, a 1-byte one is made so that a later setMemory takes its
            // reset branch.
            if(dataBuffer == null)
                dataBuffer = ByteBuffer.allocateDirect(1);

            // All six lists are created together, so checking urls alone covers them.
            if(urls == null) {
                urls = new ArrayList<String>();
                width = new ArrayList<Integer>();
                height = new ArrayList<Integer>();
                positions = new ArrayList<Integer>();
                badURLs = new ArrayList<String>();
                bitmaps = new ArrayList<Bitmap>();
            }

            img = new ImageView(proxy.getActivity());
            img.setLayoutParams(layoutParams);
            // img is assigned above, so the posted runnable has a view to draw into.
            if(imageUrl != null)
                _setUrl(imageUrl, false, -1);
            
			setNativeView(img);
		}

		@Override
		public void processProperties(KrollDict d) {
			super.processProperties(d);
		}

		/**
		 * Runs on the UI thread because it touches img and the shared lists. overwrite is the cache
		 * index whose entry the url's image replaces, read anew; below 0 the image is added.
		 */
		public void _setUrl(final String url, final Boolean justBuffer, final Integer overwrite) {
			getProxy().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run()	{
                    if(url != null) {

                        final int index = urls.indexOf(url);

                        // The url is cached and no slot is to be replaced: show it unless
                        // justBuffer; no load happens and limit is not counted.
                        if(index >= 0 && overwrite < 0) {
                            if(!justBuffer) {
                                img.invalidate();
                                img.setImageBitmap(bitmaps.get(index));
                            }
                        } else if(limit < maxLimit || maxLimit == 0) {
                            TiBlob blob = null;
                            if (url != null) {
                                blob = loadImageFromApplication(url);
                            }
                            if (blob != null) {
                                decoded = TiDrawableReference.fromBlob(ImageViewX.this.proxy.getActivity(), blob).getBitmap();

                                if(overwrite < 0) {
                                    // Example: a 100x50 ARGB_8888 bitmap has 400 row bytes, so 400
                                    // * 50 = 20000 is added.
                                    int size = decoded.getRowBytes() * decoded.getHeight();
                                    totalBytes = totalBytes + size;

                                    width.add(decoded.getWidth());
                                    height.add(decoded.getHeight());

                                    urls.add(url);

                                    bitmaps.add(decoded);
                                } else {
                                    // overwrite must be below bitmaps.size() or get throws.
                                    // Example: replacing a 20000-byte image with a 100x100
                                    // ARGB_8888 one (40000) raises totalBytes by 20000.
                                    Bitmap old = bitmaps.get(overwrite);
                                    totalBytes = totalBytes - old.getRowBytes() * old.getHeight() + decoded.getRowBytes() * decoded.getHeight();
                                    width.set(overwrite, decoded.getWidth());
                                    height.set(overwrite, decoded.getHeight());
                                    urls.set(overwrite, url);
                                    bitmaps.set(overwrite, decoded);
                                }

                                if (!justBuffer) {
                                    img.setImageBitmap(decoded);
                                }
                            } else {
                                // img MISSING
                                placeholder = Bitmap.createBitmap(1, 1, colorType);
                                placeholder.setPixel(0, 0, 0);
                                img.setImageBitmap(placeholder);
                            }
                            // Counts the attempt whether or not the image loaded.
                            limit = limit + 1;
                        }
                    }
				}
			});
		}
	}

    public void test() {
    	
    }
    
}
