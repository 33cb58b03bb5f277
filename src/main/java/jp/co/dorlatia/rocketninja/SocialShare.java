/*
 * Shares a screenshot and a message to Twitter, Facebook or Instagram from the hosting
 * AppActivity. Each share method first copies the caller's image file into public Pictures storage
 * with getScreenShotFile. It then asks the PackageManager for activities that accept an image
 * ACTION_SEND and takes the first whose label matches the service name. If one matches, the intent
 * is sent to that activity with the image and text attached. If none does, Twitter and Facebook
 * open a URL from string resources, and Instagram shows a not-installed dialog through the
 * activity's handler.
 */
package jp.co.dorlatia.rocketninja;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class SocialShare {
	private AppActivity mActivity = null;
	
	// コンストラクタ
	public SocialShare(final AppActivity  activity) {
		mActivity = activity;
	}

	/*
	*	twitter投稿
	*/
	public void shareTwitter(final String message, final String filename) {
		// getScreenShotFile returns null if reading or writing fails, so the intent can carry a
		// null data and stream.
		final Uri bmpUri = getScreenShotFile(filename);
		final Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setData(bmpUri);
		intent.setType("image/jpg");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		String className = null;
		String packegeName = null;
		final PackageManager pm = mActivity.getPackageManager();
		final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		
		for(final ResolveInfo info : resolveInfos) {
			// Matching uses the visible label with exact spelling, so only "Twitter" or "twitter"
			// match; any other label falls through to the URL path below.
			if("Twitter".equals(info.loadLabel(pm)) || "twitter".equals(info.loadLabel(pm))) {
				className = info.activityInfo.name;
				packegeName = info.activityInfo.packageName;
				break;
			}
		}
		
		if (className == null || packegeName == null) {
			String strTweet="";
			try {
				// The message is URL-encoded as UTF-8 and appended to the resource prefix, so "hi
				// there" becomes "hi+there". If encoding throws, strTweet stays empty.
				strTweet = mActivity.getString( R.string.twitter_url ) + URLEncoder.encode(message, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			intent.setAction(Intent.ACTION_VIEW);
			// setData clears the image type set earlier, so the chooser resolves a plain view of
			// the tweet URL rather than an image share.
			intent.setData(Uri.parse(strTweet));
			mActivity.startActivity(Intent.createChooser(intent, "select"));
			return;
		}
		
		// Naming the found activity explicitly sends the intent straight to it with no chooser.
		intent.setClassName(packegeName, className);
		intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		intent.putExtra(Intent.EXTRA_TEXT, message);
		mActivity.startActivity(intent);
	}

	/*
	*	facebook投稿
	*/
	public void shareFacebook(final String message, final String filename) {
		Uri bmpUri = getScreenShotFile(filename);

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setData(bmpUri);
		intent.setType("image/jpg");
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		String className = null;
		String packegeName = null;
		final PackageManager pm = mActivity.getPackageManager();
		final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
		
		for(final ResolveInfo info : resolveInfos){
			// Three label spellings are accepted here, compared exactly.
			if("FaceBook".equals(info.loadLabel(pm)) || "facebook".equals(info.loadLabel(pm)) || "Facebook".equals(info.loadLabel(pm))) {
					className = info.activityInfo.name;
					packegeName = info.activityInfo.packageName;
					break;
			}
		}

		if (className == null || packegeName == null) {
			intent.setAction(Intent.ACTION_VIEW);
			// This fallback opens only the resource URL; the message and image are not passed on.
			intent.setData(Uri.parse(mActivity.getString( R.string.facebook_url)));
			mActivity.startActivity(Intent.createChooser(intent, "select"));
			
			return;
		}

		// 画像添付
		intent.putExtra(Intent.EXTRA_STREAM, bmpUri); 

		// テキスト添付
		intent.putExtra(Intent.EXTRA_TEXT, message);
		final ComponentName componentName = new ComponentName(packegeName, className);
		intent.setComponent(componentName).putExtra(Intent.EXTRA_TEXT, message);
		mActivity.startActivity(intent);
	}

	/*
	*	instgramに投稿
	*/
	public void shareInstagram(final String filename, final String  message) {
		final Uri bmpUri = getScreenShotFile(filename);
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.setData(bmpUri);
		intent.setType("image/jpg");
		intent.putExtra(Intent.EXTRA_TEXT, message);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		
		String className = null;
		String packegeName = null;
		final PackageManager pm = mActivity.getPackageManager();
		final List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent,PackageManager.MATCH_DEFAULT_ONLY);
		
		for(final ResolveInfo info : resolveInfos){
			if("Instagram".equals(info.loadLabel(pm)) || "instagram".equals(info.loadLabel(pm))) {
				className = info.activityInfo.name;
				packegeName = info.activityInfo.packageName;
				break;
			}
		}

		if (className == null || packegeName == null) {
			// The dialog is built inside a Runnable posted to the activity's handler, so it runs
			// on that handler's thread rather than the caller's.
			mActivity.mHandler.post(new Runnable() {
				@Override
				public void run() {
					final AlertDialog.Builder alertDlg = new AlertDialog.Builder( mActivity );
					alertDlg.setTitle("");
					alertDlg.setMessage(mActivity.getString(R.string.instagram_not_install));
					alertDlg.setNegativeButton( "OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int i) {
							mActivity.mHandler.removeCallbacks(null);
						}
					});
					alertDlg.create().show();
				}
			});
			
			return;
		}

		intent.setClassName(packegeName, className);
		intent.setAction(Intent.ACTION_SEND);
		intent.setType("image/jpg");
		intent.putExtra(Intent.EXTRA_STREAM, bmpUri);
		mActivity.startActivity(intent);
	}

	/*
	*	スクリーンショット画像を保存
	*/
	private static Uri getScreenShotFile(String filename) {
		// 戻り値
		Uri uri = null;

		// コンテナ
		byte[] data;

		// 画像ファイル読み込み
		try {
			// Any read failure, such as a missing file, makes the method return null before
			// anything is written.
			data = readFileToByte(filename);
		} catch(Exception e) {
			return uri;
		}

		// 保存先ファイルパス
		File savePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The fixed name means each share overwrites the previous copy.
		File saveFile = new File(savePath, "screenshot.jpeg");
		// 保存先ファイルがなければ作る
		if(!savePath.exists()) {
			// mkdir creates only the final directory level.
			savePath.mkdir();
		}

		// ファイルに書き込み
		try (FileOutputStream fos = new FileOutputStream(saveFile)) {
			fos.write(data);
		} catch(Exception e) {
			return uri;
		}
		// A file-scheme Uri pointing at the saved copy is returned only after the write succeeds.
		uri = Uri.fromFile(saveFile);

		return uri;
	}

	/*
	*	画像ファイルをバイト型に変換する
	*/
	private static byte[] readFileToByte(final String path) throws Exception {
		// コンテナ
		byte[] b  = new byte[1];
		final FileInputStream fis = new FileInputStream(path);
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// バイト型に書き込み
		while(true){
			// The file is read one byte at a time; read returns -1 at end of stream, which ends
			// the loop.
			final int i = fis.read(b);
			if (i > 0) {
				baos.write(b);
			} else {
				break;
			}
		}
		baos.close();
		fis.close();

		return baos.toByteArray();
	}
}
