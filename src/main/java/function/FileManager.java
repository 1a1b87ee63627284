/*
 * Saves, loads and deletes bitmap files in a named folder under a root picked by the STORAGE
 * constant, which is set to the public external storage root. getDirectory resolves the folder and
 * creates it if needed, and getFile joins a file name onto it; the save, load, exists and delete
 * methods all go through these two. With public storage, a saved image is inserted into the media
 * store and a deleted file's row is removed from it, so gallery listings follow the files. The
 * constructor sets the shared static SAVE_FILE name from FORMAT, so SAVE_FILE stays null until a
 * FileManager has been created.
 */
package function;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileManager {
	public static final String PUBLIC= "public";
	public static final String LOCAL="local";
	public static final String EXTERNAL="external";
	/**
	 * STORAGE picks which branch of getDirectory runs. With PUBLIC it also turns on media store
	 * registration in saveBitmap and row removal in deleteFile.
	 */
	public static final String STORAGE=PUBLIC;
	public static final String SAVE_DIR = "capture";

	public static final CompressFormat PNG =CompressFormat.PNG;
	public static final CompressFormat JPEG =CompressFormat.JPEG;
	
	public static final String SAVE_FILE_PNG = "image.png";
	public static final String SAVE_FILE_JPG = "image.jpg";

	/**
	 * FORMAT sets the compression passed to Bitmap.compress and, through the constructor, whether
	 * SAVE_FILE ends in png or jpg.
	 */
	public static final CompressFormat FORMAT = JPEG;
	/**
	 * Static and rewritten by every constructor; with FORMAT fixed at JPEG it is "image.jpg" once
	 * any instance exists.
	 */
	public static String SAVE_FILE;

	
	/**
	 * Quality runs from 0 to 100, so 20 gives small JPEG files at visible loss; PNG is lossless
	 * and ignores it.
	 */
	public static final int QUALITY = 20;
	
	Context mContext = null;
	
	public FileManager(Context context) {
		mContext = context;
		SAVE_FILE = FORMAT == PNG ? SAVE_FILE_PNG:SAVE_FILE_JPG;
	}
	public File getFile(String folder,String filename) {//ファイルを取得
		File parent=getDirectory(folder);
		File saveFile = new File(parent, filename);
		return saveFile;
	}
	/**
	 * The path is built afresh on each call, so for SAVE_DIR under public storage the result is
	 * the storage root plus "/capture". mkdir creates only the last level, so the folder's parent
	 * must already exist.
	 */
	private File getDirectory(String folder) {//フォルダを取得
		File parent=null;
		if(STORAGE.equals(LOCAL)){
			parent=mContext.getDir(folder, Context.MODE_PRIVATE);
		}else if(STORAGE.equals(EXTERNAL)){
			File pathEx = mContext.getExternalFilesDir(null);
			parent=new File(pathEx.toString()+"/"+folder);
		}else if(STORAGE.equals(PUBLIC)){
			parent=new File(Environment.getExternalStorageDirectory().getPath()+"/"+folder);
		}
		// The result of mkdir is not used. If the folder was not made, a later FileOutputStream
		// into it throws FileNotFoundException, and saveBitmap turns that into null.
		if(!parent.exists()){
			parent.mkdir();
		}
		return parent;
	}
	public boolean isFileExists(String folder, String filename){
		File file=getFile(folder, filename);
		return file.exists();
	}
	/**
	 * Returns null, with nothing written or registered, when the file cannot be opened for writing.
	 */
	public File saveBitmap(Bitmap bitmap,String folder,String filename){//ファイルを保存
		FileOutputStream fos = null;
		File saveFile = getFile(folder, filename);
		try{
			// Opening the stream creates the file or truncates an existing one, so each save
			// replaces the previous image of the same name.
			fos=new FileOutputStream(saveFile);
			bitmap.compress(FORMAT,QUALITY,fos);
		}catch (FileNotFoundException e){
			return null;
		}
		// The stream is closed before registration so the media store sees the complete file; a
		// failure on close is ignored.
		if (fos != null) try {
			fos.close();
		}catch(IOException e){}
		
		if(STORAGE.equals(PUBLIC)){
			registerAndroidDB(saveFile.toString());//AndroDBに登録
		}
		return saveFile;
        
	}
	/**
	 * Inserts a row whose _data column holds the absolute path, with a generic image MIME type, so
	 * the media store lists the file without a scan. The returned URI is not kept.
	 */
	private void registerAndroidDB(String file){
		ContentValues values = new ContentValues();
		ContentResolver contentResolver= mContext.getContentResolver();
		values.put("mime_type","image/*");
		values.put( "_data" , file );
		contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
	/**
	 * Matches rows by path, so this undoes the insert that registerAndroidDB made for the same
	 * file. The files URI uses the volume name "external", the same string as EXTERNAL.
	 */
	private void removeAndroidDB(File file){
		if(STORAGE.equals(PUBLIC)){
			ContentResolver contentResolver= mContext.getContentResolver();
			contentResolver.delete(MediaStore.Files.getContentUri(EXTERNAL), MediaStore.MediaColumns.DATA + "=?", new String[] { file.toString() });
		}
	}
	/**
	 * Reads the whole file into memory in 1 KB chunks and decodes it in one step. Any failure
	 * leaves bm null, including a missing file or a Throwable such as running out of memory, and
	 * decodeByteArray itself returns null for bytes it cannot decode.
	 */
	public Bitmap loadBitmap(String folder,String filename){
		Bitmap bm = null;
		ByteArrayOutputStream baos =null;
		FileInputStream fis=null;
		BufferedInputStream bis = null;
			try {
				File parent=getDirectory(folder);
				File file= new File(parent,filename);
				fis= new FileInputStream(file);
				bis = new BufferedInputStream(fis);
				baos = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// read returns -1 at end of stream, so the loop stops at the first negative count;
				// a count of 0 writes nothing and the loop goes on.
				while(!((len = bis.read(buffer))<0)){
					baos.write(buffer, 0,len);
				}
				byte[] bytes = baos.toByteArray();
				bm = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			} catch (FileNotFoundException e1) {}catch (IOException e1) {}catch(Throwable e1) {}
			finally {
				try {
					if(null != fis)fis.close();
					if(null != bis)bis.close();
					if(null != baos)baos.close();	
				} catch (IOException e1) {}
			}
		return bm;
	}
	/**
	 * Only MEDIA_MOUNTED gives true. Read-only or any other state gives false, so the two flags
	 * reduce to a single writeable test.
	 */
	public boolean isExternalStorage(){//許可確認
		boolean mExternalStorageAvailable = false;
		boolean mExternalStorageWriteable = false;
	    String state = Environment.getExternalStorageState();
	    if (Environment.MEDIA_MOUNTED.equals(state)) {
	        // We can read and write the media
	        mExternalStorageAvailable = mExternalStorageWriteable = true;
	    } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
	        // We can only read the media
	        mExternalStorageAvailable = true;
	        mExternalStorageWriteable = false;
	       
	    }else {
	        // Something else is wrong. It may be one of many other states, but all we need
	        //  to know is we can neither read nor write
	        mExternalStorageAvailable = mExternalStorageWriteable = false;
	    }
	    if(mExternalStorageWriteable && mExternalStorageAvailable)return true;
	    return false;
	}
	public void deleteFile(String folderPath,String filename){
		boolean isExists=isFileExists(folderPath, filename);
		// The media store row is removed only for a file that existed, and the result of delete is
		// not checked first.
		if(isExists){
			File saveFile = getFile(folderPath,filename); 
			saveFile.delete();
			removeAndroidDB(saveFile);
		}
	}
	public void deleteDirectory(String folderPath){
		File parent=getDirectory(folderPath);
		String[] names=parent.list();
		// Entries must go first because File.delete removes only an empty folder. A subfolder that
		// still holds files stays, and so does this folder. A folder that could not be made lists
		// as null and has nothing to delete.
		if(names == null)return;
		// Each name goes through deleteFile, so files under public storage also leave the media
		// store.
		for(int i = names.length - 1; i>=0;i--){
				deleteFile(folderPath, names[i]);
		}
		parent.delete();
	}
}
