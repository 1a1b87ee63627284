package function;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
	FileManager fm;
	ContentResolver resolver;
	Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);

	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		fm = new FileManager(RuntimeEnvironment.getApplication());
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
	}

	@Test
	public void savesLoadsAndDeletesACaptureWithItsMediaRow() {
		assertTrue(fm.isExternalStorage());
		File file = fm.saveBitmap(bitmap, FileManager.SAVE_DIR, FileManager.SAVE_FILE);

		assertEquals(new File(Environment.getExternalStorageDirectory(), "capture/image.jpg"), file);
		assertTrue(file.length() > 0);
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(resolver).getInsertStatements();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, inserts.get(0).getUri());
		assertEquals(file.toString(), inserts.get(0).getContentValues().getAsString("_data"));
		assertNotNull(fm.loadBitmap(FileManager.SAVE_DIR, FileManager.SAVE_FILE));

		fm.deleteFile(FileManager.SAVE_DIR, FileManager.SAVE_FILE);
		assertFalse(fm.isFileExists(FileManager.SAVE_DIR, FileManager.SAVE_FILE));
		assertArrayEquals(new String[] { file.toString() },
				shadowOf(resolver).getDeleteStatements().get(0).getSelectionArgs());
	}

	@Test
	public void missingFileLoadsAsNull() {
		assertNull(fm.loadBitmap(FileManager.SAVE_DIR, "missing.jpg"));
	}

	@Test
	public void deleteDirectoryEmptiesAndRemovesTheFolder() {
		fm.saveBitmap(bitmap, "old", "a.jpg");
		fm.saveBitmap(bitmap, "old", "b.jpg");
		File folder = new File(Environment.getExternalStorageDirectory(), "old");
		fm.deleteDirectory("old");
		assertFalse(folder.exists());
		// A folder whose parent is missing cannot be made; there is nothing to delete.
		fm.deleteDirectory("none/old");
	}

	@Test
	public void readOnlyStorageIsNotAvailable() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(fm.isExternalStorage());
	}
}
