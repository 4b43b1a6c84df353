package com.gallenor.game.external;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.gallenor.MyGame;
import com.gallenor.enums.ProviderState;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.utils.StackTraceUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Inherit from this class to write your own code to get a song list from
 * somewhere, at the requested url. This class implements some common stuff like
 * the downloadTrack() method.
 */
public abstract class AbstractSongListProvider {
	private static final String TAG = "AbstractSongListProvider";
	protected Array<SongInfo> songList;
	protected int localSongListVersion = 0;
	protected String savedSongsDirectory;
	protected String url;
	private float progress = 0;

	protected ProviderState state = ProviderState.NOOP;
	boolean cancelDownload = false;
	private boolean errorOcurred;

	/**
	 * data that wants to be downloaded.
	 */
	SongInfo songToDownload;

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	/**
	 * Constructor
	 * 
	 * @param savedSongsDirectory
	 *            directory where the downloaded songs are stored.
	 * @param localSongListVersion
	 *            version of the local song list.
	 * @param url
	 *            where to request song list data from.
	 */
	public AbstractSongListProvider(String savedSongsDirectory,
			int localSongListVersion, String url) {
		this.savedSongsDirectory = savedSongsDirectory;
		this.songList = new Array<SongInfo>();
		this.localSongListVersion = localSongListVersion;
		this.url = url;
	}

	public AbstractSongListProvider() {
	}

	/**
	 * Refreshes the song list.
	 */
	public abstract void updateSongList();

	/**
	 * Used to get additional data to identify user on remote service server.
	 * 
	 * @return the set of data, used to identify user to web services server.
	 */
	public abstract Hashtable<String, String> getUserData();

	/**
	 * Checkes if the user is allowed to check remote service server for an
	 * updated list.
	 * 
	 * @return true if the user is allowed to check the remote service server
	 *         for updated song list.
	 */

	public abstract boolean isAllowedToCheckServer(Hashtable<String, String> userData);

	public abstract boolean isConnectedToInternet();

	/**
	 * Get the song list, of all songs available on the Remote Service.
	 * 
	 * @return song list.
	 */
	public Array<SongInfo> getSongList() {
		return songList;
	}

	public String getSavedSongsDirectory() {
		return savedSongsDirectory;
	}

	public void setSavedSongsDirectory(String savedSongsDirectory) {
		this.savedSongsDirectory = savedSongsDirectory;
	}

	public int getLocalSongListVersion() {
		return localSongListVersion;
	}

	/**
	 * Download a song data.
	 * 
	 * @param songData
	 *            data to download.
	 * @return true, downloding process was started successfully.
	 */
	public boolean downloadTrack(final SongInfo songData,
			Runnable downloadFinishTask) {
		boolean downloadInitiated = false;
		this.songToDownload = songData;
		if (songData != null) {
			downloadInitiated = true;
			cancelDownload = false;
			Thread downloadThread = new Thread(new DownloadTask(this,
					downloadFinishTask));
			downloadThread.setUncaughtExceptionHandler(new DownloadExceptionHandler(this));
			downloadThread.setName("DownloadSongThread");
			downloadThread.start();
		}

		return downloadInitiated;
	}
	

	private static final int BUFFER_SIZE = 4096;
	private HttpURLConnection connection = null;
	private InputStream input = null;
	private OutputStream output = null;;

	/**
	 * Checks if an external file exist.
	 * 
	 * @param url
	 *            url where the resource to check is located.
	 * @return true, if the file exist, false otherwise.
	 */
	public boolean externalFileExist(String url) {
		boolean fileExist = true;

		HttpURLConnection connection = null;
		URL connUrl = null;
		try {
			connUrl = new URL(url);
			connection = (HttpURLConnection) connUrl.openConnection();
			connection.setConnectTimeout(1000);
			connection.setReadTimeout(15000);
			connection.connect();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return false;

		} catch (MalformedURLException e) {
			Gdx.app.log("SongProvider",e.getMessage() + StackTraceUtils.getStackTraceString(e.getStackTrace()));
			fileExist = false;
		} catch (IOException e) {
			Gdx.app.log("SongProvider",e.getMessage() + StackTraceUtils.getStackTraceString(e.getStackTrace()));
			fileExist = false;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
		return fileExist;
	}

	/**
	 * Checks if the zip for that song was downloaded.
	 * @param data data thats needs to be looked up.
	 * @return true, if the zip of the data exists.
	 */
	public boolean isSongDataDownloaded(SongInfo data) {
		return Gdx.files.external(
				savedSongsDirectory + File.separator + data.name + ".zip")
				.exists();
	}

	/**
	 * Downloads data from the net
	 */
	final void startDownload(SongInfo songData) {
		errorOcurred = false;
		
		Gdx.app.log("SongProvider", "Starting to download "+ songData.name + "from "+ songData.downloadUrl);
		
		String zipFilename = songData.name;
		int filesize = -1;
		setState(ProviderState.STABLISHING_CONNECTION);
		try {

			if (Gdx.files.isExternalStorageAvailable()) {
				URL url = new URL(songData.downloadUrl);
				connection = (HttpURLConnection) url.openConnection();
				Gdx.app.log(TAG, "Open Connection");

				connection.setRequestMethod("GET");
				connection.setDoOutput(true);
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(15000);
				connection.connect();

				Gdx.app.log(TAG, "Connect");

				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					filesize = connection.getContentLength();
					Gdx.app.log(TAG, "Lenght: " + filesize);

					state = ProviderState.DOWNLOADING;
					input = connection.getInputStream();
					FileHandle f = Gdx.files.external(savedSongsDirectory
							+ File.separator + zipFilename);
					f.write(false);
					output = new FileOutputStream(f.file());

					Gdx.app.log(TAG, "File : " + f.exists());

					byte data[] = new byte[BUFFER_SIZE];
					long total = 0;
					int count = input.read(data);
					int remaining = filesize;

					while (count != -1 && !cancelDownload) {
						if (count == 0) {
							Gdx.app.log(TAG, "Error reading from server");
							cancelDownload = true;
						}

						total += count;

						if (filesize > 0)
							updateProgress(total*1.0f/filesize*1f);
						output.write(data, 0, count);
						remaining -= count;
						count = input.read(data);
					}

					// Delete the file if it was cancelled.
					if (cancelDownload) {
						f.delete();
					}
				} else
					cancelDownload = true;
			} else
				cancelDownload = true;
		} catch (IOException e) {
			errorOcurred = true;
			cancelDownload = true;
			Gdx.app.error("Song Provider", e.getMessage() + StackTraceUtils.getStackTraceString(e.getStackTrace()));
		}catch (Exception e) {
			errorOcurred = true;
			cancelDownload = true;
			Gdx.app.error("Song Provider", e.getMessage() + StackTraceUtils.getStackTraceString(e.getStackTrace()));
		} finally {
			closeDownload();

			//If the download didn't fail...
			if (!cancelDownload && !errorOcurred) {
				
				//Unzip it.
				Vector<String> files = unpackFile(savedSongsDirectory,
						zipFilename, songData.idOrdinal);

				boolean fileNotFound = false;
				//If we had sucess in uncompressing it...
				if (files != null && files.size() > 0) {
					//Find the song file (.mp3 or .ogg) to use it in the game
					boolean foundSong = false;
					for (int i = 0; i < files.size(); i++) {
						if (files.get(i).endsWith(".ogg")
								|| files.get(i).endsWith(".mp3")) {
							foundSong = true;
							songData.path = files.get(i);
							break;
						}
					}
					
					if (!foundSong) {
						fileNotFound = true;
						Gdx.app.error(TAG, "Couldn't find the song file inside the zip!");
					}
					//If we found the song file inside the zip, then finish this
					else {
						songData.id = SONGS.DOWNLOADEDSONG;
						MyGame.getInstance().getConfig().checkAchievementsForDownloadedSongs();
					}
				} else {
					fileNotFound = true;
					Gdx.app.error(TAG, "Couldn't uncompress the zip file!");
				}
				
				errorOcurred = errorOcurred || fileNotFound;
			}

			Gdx.app.log(TAG, "Thread finished");
		}
	}

	/**
	 * Cleans up the input/output streams, and disconnects from internet.
	 */
	private void closeDownload() {
		// Clean up the rest
		try {
			if (output != null)
				output.close();
			if (input != null)
				input.close();

			if (connection != null)
				connection.disconnect();

		} catch (IOException e) {
			Gdx.app.error(TAG, e.getMessage());
		}
	}

	/**
	 * Updates the current progress according to the state this
	 * provider is in.
	 * 
	 * @param progress
	 *            progress of the current task.
	 */
	private void updateProgress(float progress) {

		int current = state.ordinal();
		float curVal;
		if(current>0)
			curVal = (current-1f)/((ProviderState.values().length)-1f);
		else
			curVal = 0;
		
		float nextVal = 1f/((ProviderState.values().length)-1f);
		float val = (nextVal*progress)+curVal;
		
		setProgress(val);
	}
	
	public boolean errorOcurred(){
		return errorOcurred;
	}

	private void setState(ProviderState state){
		this.state = state;
		updateProgress(1);
	}
	
	private Vector<String> unpackFile(String path, String zipName,
			int songOrdinal) {
		InputStream is = null;
		ZipInputStream zis = null;
		FileHandle zipFile = null;
		setState(ProviderState.UNPACKING);

		Vector<String> fileList = new Vector<String>();
		try {

			String filename;
			zipFile = Gdx.files.external(path + File.separator + zipName);
			is = zipFile.read();
			zis = new ZipInputStream(new BufferedInputStream(is));

			ZipEntry ze;
			byte[] buffer = new byte[BUFFER_SIZE];
			int count;
			FileHandle songsDir = Gdx.files.external(savedSongsDirectory);

			while ((ze = zis.getNextEntry()) != null) {

				filename = ze.getName();

				if (!isInsideDirectory(songsDir, Gdx.files.external(savedSongsDirectory
						+ File.separator + filename))) {
					Gdx.app.error(TAG, "Skipping zip entry outside of songs directory: " + filename);
					continue;
				}

				if (ze.isDirectory()) {
					File fmd = new File(path + filename);
					fmd.mkdirs();
					continue;
				}

				FileHandle uncompressed = Gdx.files.external(savedSongsDirectory
						+ File.separator + filename);
				uncompressed.write(false);
				FileOutputStream fout = new FileOutputStream(
						uncompressed.file());

				try {
					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);
					}
				} catch (IOException e) {
					Gdx.app.error(TAG, "Failure extracting "+uncompressed.name()+" an error ocured:"+e.getMessage());
				} finally {
					fout.close();
				}

				zis.closeEntry();
				
				Gdx.app.log(TAG, "FILE: " + uncompressed.path());
				fileList.add(uncompressed.path());
				
				updateProgress((1f/(fileList.size())));
			}
			Gdx.app.log(TAG, "UNZIP DONE");
			Gdx.app.log("SongListProvider", "Download Completed");
		} catch (Exception ex) {
			Gdx.app.error(TAG, "Exception Unpacking: " + ex.getMessage());
			fileList = null;
		} finally {
			try {
				if (zis != null) {
					zis.close();
				}
				
				if (is != null) {
					is.close();
				}
				
				if (zipFile != null && !zipFile.file().canWrite())
					Gdx.app.log(TAG, "cannot write on: " + zipFile.path());

				if (zipFile != null && zipFile.delete()) {
					Gdx.app.log(TAG, "Temporary files deleted.");

				} else
					Gdx.app.error(TAG, "Couldn't delete temporary files!");

				setState(ProviderState.FINISHING);
			} catch (IOException e) {
				Gdx.app.error(TAG, "Exception Unpacking: " + e.getMessage());
			}

		}
		return fileList;
	}

	private static boolean isInsideDirectory(FileHandle base, FileHandle target) throws IOException {
		String basePath = base.file().getCanonicalPath();
		String targetPath = target.file().getCanonicalPath();
		String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
		return targetPath.equals(basePath) || targetPath.startsWith(prefix);
	}

	public ProviderState getState() {
		return state;
	}

	public void onDestroy() {
	}

	public boolean areExternalSongsEnabled() {
		return !this.getClass().equals(DummySongListProvider.class);
	}
}
