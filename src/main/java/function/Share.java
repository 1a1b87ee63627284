/*
 * Shares text and an image to the Twitter app from AIR. Each call reads the text, a URL to append
 * to it, and an image URL from the first three arguments. If the Twitter package is missing it
 * shows a toast; otherwise it downloads the image through UrlConnection. The bitmap is saved
 * through FileManager, and a SEND intent aimed at the Twitter package carries the file and the
 * message. Progress and failures go to AIR as "Share" status events.
 */
package function;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.io.File;

public class Share implements FREFunction {

	Activity mActivity = null;
	FREContext mFREContext=null;
	/**
	 * The package name serves both as the install check and as the intent's target, so a share
	 * never goes to another app.
	 */
	public static final String TWITTER = "com.twitter.android";
	
	String mShareText = null;
	String mShareURL = null;
	String mImageURL = null;
	

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		mFREContext = context;
		mActivity = mFREContext.getActivity();
		mFREContext.dispatchStatusEventAsync("Share","Shareコンストラクタ"+"CALLED");
	
		try {
			
			// Fields persist across calls, so a call whose arguments do not all convert stops
			// here rather than share the previous call's values.
			mShareText=args[0].getAsString();
			mShareURL=args[1].getAsString();
			mImageURL=args[2].getAsString();
		} catch (Exception e) {
			return null;
		}
		mFREContext.dispatchStatusEventAsync("Share","CALL");
		
		// The check runs before the download, so no network request is made when no app can
		// receive the share.
		if(!isAppInstalled(TWITTER)){
			mFREContext.dispatchStatusEventAsync("Share","TWITTER_NOT_INSTALLED");
			showToast("アプリがインストールされていません。");
		}else{
			//事前に取得してから投稿したい時
			getImageFromServer();
		}
		return null;
	}

	private void showToast(final String string) {
		Toast.makeText(mActivity, string, Toast.LENGTH_LONG).show();

	}

	/**
	 * アプリがインストールされているか確認
	 */
	protected boolean isAppInstalled(String name) {
		boolean app_installed = false;
		PackageManager pm = mActivity.getPackageManager();
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, so reaching the
			// next line means the package is installed.
			pm.getPackageInfo(name, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return app_installed;
	}

	protected void getImageFromServer() {
		// アクセス・オブジェクト生成
		final UrlConnection urlConnection = new UrlConnection(mActivity,mFREContext);
		mFREContext.dispatchStatusEventAsync("Share","mImageURL:"+mImageURL);
		urlConnection.getBitmap(mImageURL,new UrlConnection.UrlConnectionListener() {
			@Override
			public void OnEvent(int mode, int result, Object object) {
				Bitmap bitmap = (Bitmap) object;
				// A failed download sends no intent at all, not even a text-only one.
				if (bitmap != null) {
					mFREContext.dispatchStatusEventAsync("Share","GOT_BITMAP"+bitmap);
					// getImageFile may return null; postIntent then falls back to sharing text
					// only.
					File file = getImageFile(bitmap);
					// The text and URL are joined with no separator: "Hi " and "x" give "Hi x", so
					// the text must carry its own trailing space.
					String postMessage=mShareText+mShareURL;
					postIntent(file,postMessage);


					
				} else {
					mFREContext.dispatchStatusEventAsync("Share","FAIL_BITMAP");
				}
			}
		});
	}
	public File getImageFile(Bitmap bitmap) {
		// ここでビットマップをファイルストレージに保存する
		FileManager fm = new FileManager(mActivity);
		File saveFile = null;
		boolean isAvailable = fm.isExternalStorage();
		if (isAvailable) {
			// メディアとして保存
			saveFile = fm.saveBitmap(bitmap, FileManager.SAVE_DIR,FileManager.SAVE_FILE);
		}
		if (saveFile != null) {
			mFREContext
					.dispatchStatusEventAsync("Share", "FILE_SAVED"+ saveFile.toString());
		} else {
			// Covers both storage that is not writable and a file that could not be opened for
			// writing.
			mFREContext.dispatchStatusEventAsync("Share","STRAGE_NOT_AVAILABLE");
		}
		return saveFile;
	}

	
	
	protected void postIntent(File file,String text){
		 	final Intent intent = new Intent();
		 	intent.setAction(Intent.ACTION_SEND);
	        intent.setPackage(TWITTER);
	        // Without a file, the text is shared alone as plain text.
	        if(file!=null){
		        intent.setType("image/*");
		        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	        }else{
		        intent.setType("text/plain");
	        }
	        intent.putExtra(Intent.EXTRA_TEXT, text);
	        mFREContext.dispatchStatusEventAsync("Share","START_INTENT"+text);
	        mActivity.startActivity(intent);
	}





}
