/*
 * Shows a camera preview where a tap calls takePhoto, and a runnable given to the camera view
 * passes its bitmap on. On a worker thread that bitmap is rotated 90 degrees, scaled so its longer
 * side is 640 pixels, and encoded as JPEG. A handler then stores the bytes in the previous
 * screen's data under the photo key and calls onBack. The back control stores null under the same
 * key before leaving.
 */
package com.teltatro.qbonsdk.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Toast;

import com.teltatro.qbonsdk.R;
import com.teltatro.qbonsdk.view.layout.CameraLayout;

import java.io.ByteArrayOutputStream;

public class CameraFragment extends BaseFragment {
	CameraLayout layout;

	@Override
	protected void init()
	{
	}

	@Override
	protected void setLayout()
	{
		layout = new CameraLayout(context);
		// Starts the conversion with whatever bitmap the camera view holds when it runs this
		// runnable.
		layout.cameraView.addHandler(new Runnable() {

			@Override
			public void run()
			{
				transImage(layout.cameraView.getBitMap());
			}
		});
		;
	}

	@Override
	protected void setListener()
	{
		layout.cameraView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0)
			{
				layout.cameraView.takePhoto();
			}
		});
		
		layout.backLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				getLastController().getFragmantData().put(KEY_CAREMA_PHOTO_DATA,null);
				fragmentState.onBack();
			}
		});
	}

	@Override
	public ViewGroup getLayout()
	{
		return layout;
	}

	@Override
	protected void onPageInVisible()
	{
		
	}

	@Override
	protected void onPageVisible()
	{
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Toast.makeText(context, context.getString(R.string.qbon_share_facebook_photo_mission_hint_text), Toast.LENGTH_LONG).show();
		
	}

	/**
	 * Bound to the looper of the thread that constructs the fragment, so handleMessage runs there,
	 * and msg.obj carries the JPEG byte array.
	 */
	Handler	handler	= new Handler() {
						
						@Override
						public void handleMessage(Message msg)
						{
							super.handleMessage(msg);
							dismissProgressBar();
							
							
							getLastController().getFragmantData().put(KEY_CAREMA_PHOTO_DATA,msg.obj);
							
							// The source is recycled only after the photo has been handed on.
							if(mBitmap!=null)
							{
								mBitmap.recycle();
								mBitmap = null;
							}

							fragmentState.onBack();
						}
					};
					
	Bitmap mBitmap;
					
	/**
	 * Keeps the source in mBitmap so the handler can recycle it once the bytes have been
	 * delivered.
	 */
	final void transImage(Bitmap bitmap){
		mBitmap = bitmap;
		new Thread() {
			
			@Override
			public void run()
			{

				float scaleWidth = (float) 640 / mBitmap.getWidth();
				float scaleHeight = (float) 640 / mBitmap.getHeight();
				
				// Example: a 1280x960 source gives ratios 0.5 and 0.667, and the smaller ratio,
				// 0.5, turns the rotated 960x1280 image into 480x640. Rotation only swaps the
				// sides, so a ratio taken from the unrotated size still fits.
				float scale = Math.min(scaleWidth, scaleHeight);
				
				// 产生resize后的Bitmap对象
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				
				Bitmap resizeBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
						mBitmap.getHeight(), matrix, true);
			
				Bitmap resultBitmap = Bitmap.createScaledBitmap(resizeBitmap,
						(int) (resizeBitmap.getWidth() * scale),
						(int) (resizeBitmap.getHeight() * scale), true);
		
				// The previous screen reads the photo as JPEG bytes.
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				resultBitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				resultBitmap.recycle();

				Message msg = new Message();
				msg.obj = stream.toByteArray();
				handler.sendMessage(msg);
				
				// Recycled after sending; the message carries only the JPEG bytes.
				resizeBitmap.recycle();
				resizeBitmap = null;
				
			}
		}.start();
		
	}
}
