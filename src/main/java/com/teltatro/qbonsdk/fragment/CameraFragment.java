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

import java.util.HashMap;

/**
 * Captures a photo, rotates and scales it on a worker thread, then returns it to the previous
 * screen under KEY_CAREMA_PHOTO_DATA.
 */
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
				HashMap<String, Object> hashmap = new HashMap<String, Object>();
				// On back the previous screen gets the key with a null photo.
				hashmap.put(KEY_CAREMA_PHOTO_DATA,null);
				getLastController().setFragmentData(hashmap);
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
		
		init();
		setLayout();
		setListener();

		Toast.makeText(context, context.getString(R.string.qbon_share_facebook_photo_mission_hint_text), Toast.LENGTH_LONG).show();
		
	}

	/**
	 * The handler runs on the thread that created the fragment, so it may touch dialogs and
	 * navigation.
	 */
	Handler	handler	= new Handler() {
						
						@Override
						public void handleMessage(Message msg)
						{
							super.handleMessage(msg);
							dismissProgressBar();
							
							
							HashMap<String, Object> hashmap = new HashMap<String, Object>();
							hashmap.put(KEY_CAREMA_PHOTO_DATA,msg.obj);
							getLastController().setFragmentData(hashmap);
							
							// The source is recycled only after the separate result bitmap has
							// been handed on.
							if(mBitmap!=null)
							{
								mBitmap.recycle();
								mBitmap = null;
							}

							fragmentState.onBack();
						}
					};
					
	Bitmap mBitmap;
					
	final void transImage(Bitmap bitmap){
		mBitmap = bitmap;
		new Thread() {
			
			@Override
			public void run()
			{

				// The scale fits the longer side to 640 px. Rotation swaps the sides, and min
				// still picks the longer one. Example: 1920x1080 gives scale 0.333, rotated to
				// 1080x1920, result 360x640.
				float scaleWidth = (float) 640 / mBitmap.getWidth();
				float scaleHeight = (float) 640 / mBitmap.getHeight();
				
				float scale = Math.min(scaleWidth, scaleHeight);
				
				// 产生resize后的Bitmap对象
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				
				Bitmap resizeBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
						mBitmap.getHeight(), matrix, true);
			
				Bitmap resultBitmap = Bitmap.createScaledBitmap(resizeBitmap,
						(int) (resizeBitmap.getWidth() * scale),
						(int) (resizeBitmap.getHeight() * scale), true);
		
				Message msg = new Message();
				msg.obj = resultBitmap;
				handler.sendMessage(msg);
				
				// Recycled after sending; the message carries only the scaled result.
				resizeBitmap.recycle();
				resizeBitmap = null;
				
			}
		}.start();
		
	}
}
