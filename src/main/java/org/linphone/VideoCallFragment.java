/*
 * In-call video screen. It inflates a remote video surface and a local capture (preview) surface,
 * stacks the preview above the video, and wraps both in an AndroidVideoWindowImpl that the core
 * uses as its video window only between onResume and onPause. Scroll gestures either drag dragView
 * or pan the zoom center. Pinch and double tap change zoomFactor, and every change goes through
 * the current call's zoomVideo. On attach it registers itself with the host InCallActivity.
 * onDestroy releases the window, the touch listener and the gesture detectors.
 */
package org.linphone;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.peltador.R;

import org.linphone.compat.ContactPhotoLoader;
import org.linphone.compat.ScaleDetector;
import org.linphone.compat.VideoGestureListener;
import org.linphone.core.LinphoneCall;
import org.linphone.mediastream.video.AndroidVideoWindowImpl;

public class VideoCallFragment extends Fragment implements
        GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
        VideoGestureListener {

    private AndroidVideoWindowImpl androidVideoWindowImpl;
    private TextView localPreview;
    private TextView remoteVideo;
    SurfaceView mVideoView;
    public SurfaceView mCaptureView;
    View rootView;
    private InCallActivity mActivity;

    /**
     * 1 means no zoom. zoomCenterX and zoomCenterY are fractions of the frame kept in 0..1; they
     * start at 0 and become 0.5 only after resetZoom.
     */
    private float zoomFactor = 1.f;
    private float zoomCenterX, zoomCenterY;
    RelativeLayout surparent;

    GestureDetector mGestureDetector;
    GestureDetector gd;
    ScaleDetector videoGestureHandler;

    View.OnTouchListener mOnTouchListener;
    /**
     * Raw touch point minus the drag view's translation, taken in onDown, so that onScroll can set
     * translation to raw minus start without making the view jump under the finger.
     */
    float dragStartX, dragStartY;

    float captureX = 0;
    float captureY = 0;
    View dragView;
    /**
     * When 1, scrolls move dragView; any other value makes scrolls pan the zoom center instead.
     */
    int dragMode = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.video_fragment, container, false);

        surparent = (RelativeLayout) rootView.findViewById(R.id.surparent);

        localPreview = (TextView) rootView.findViewById(R.id.textView3);
        remoteVideo = (TextView) rootView.findViewById(R.id.textView);
        localPreview.setVisibility(View.GONE);
        remoteVideo.setVisibility(View.GONE);

        mVideoView = (SurfaceView) rootView.findViewById(R.id.videoSurface);
        mCaptureView = (SurfaceView) rootView
                .findViewById(R.id.videoCaptureSurface);
        mCaptureView.getHolder().setType(
                SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Read before any layout pass; showCaptureView later overwrites both values.
        captureX = mCaptureView.getX();
        captureY = mCaptureView.getY();

        mGestureDetector = new GestureDetector(getActivity(),
                new TapGestureListener(this));

        mOnTouchListener = new VideoTouchListener(this);

        setSurfaceOrder(mVideoView, mCaptureView);
        androidVideoWindowImpl = new AndroidVideoWindowImpl(mVideoView,
                mCaptureView, new VideoWindowListener(this));

        // The capture surface is the view that scroll-dragging moves.
        dragView = mCaptureView;
        mCaptureView.setOnTouchListener(new CaptureTouchListener(this));
        mVideoView.setOnTouchListener(new VideoSurfaceTouchListener(this));
        return rootView;
    }

    /**
     * Keeps the remote video behind the window and puts the preview in the media overlay layer, so
     * the preview draws over the remote video.
     */
    private void setSurfaceOrder(SurfaceView video, SurfaceView preview) {
        video.setZOrderOnTop(false);
        preview.setZOrderOnTop(true);
        preview.setZOrderMediaOverlay(true);
    }

    public void switchCamera() {
        try {
            // Cycles to the next camera by index modulo the camera count: with 2 cameras, device 1
            // becomes (1+1)%2 = 0. With no cameras the modulo divides by zero, and the
            // ArithmeticException is caught and logged. The preview window is then set again so it
            // shows the new camera.
            int videoDeviceId = (LinphoneManager.getCore()
                    .getVideoDevice() + 1) % org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration.retrieveCameras().length;
            LinphoneManager.getCore().setVideoDevice(videoDeviceId);
            CameraManager.getInstance().onCameraSwitched();

            if (mCaptureView != null) {
                LinphoneManager.getCore().setPreviewWindow(mCaptureView);
            }
        } catch (ArithmeticException ae) {
            Logger.d("Cannot swtich camera : no camera");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the GL render thread that onPause pauses.
        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onResume();
        }

        if (androidVideoWindowImpl != null) {
            // Locks the window object while handing it to the core. onPause takes the same lock to
            // clear it, so the set and the clear cannot interleave.
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getCore()
                        .setVideoWindow(androidVideoWindowImpl);
            }
        }
        // The detectors are rebuilt on each resume using the attached activity, and onDestroy
        // tears them down.
        gd = new GestureDetector(mActivity, this);
        videoGestureHandler = ContactPhotoLoader.createScaleDetector(mActivity, this);
    }

    public void hideCaptureView() {
        if (mCaptureView != null)
            mCaptureView.setVisibility(View.GONE);
    }

    public void showCaptureView() {

        if (mCaptureView != null)

        {
            mCaptureView.setVisibility(View.VISIBLE);
            // Places the preview at the top right, 41 px in from the video's right edge. For
            // example, a 1080 px video and a 300 px preview give x = 739 and y = 0.
            captureX = (mVideoView.getWidth() - mCaptureView.getWidth()) - 41;
            captureY = 0;
            mCaptureView.setX(captureX);
            mCaptureView.setY(captureY);
        }
    }

    @Override
    public void onPause() {
        // The core's video window is cleared before the GL view pauses, so the core stops drawing
        // into a paused surface.
        if (androidVideoWindowImpl != null) {
            synchronized (androidVideoWindowImpl) {
                LinphoneManager.getCore()
                        .setVideoWindow(null);
            }
        }

        if (mVideoView != null) {
            ((GLSurfaceView) mVideoView).onPause();
        }

        super.onPause();
    }


    @Override
    public boolean onScale(ScaleDetector detector) {
        zoomFactor *= detector.getScaleFactor();

        // The scale is accumulated, then clamped between 0.1 and the larger of h/(w*3/4) and
        // w/(h*3/4), where the denominators use integer division. For a 1080x1920 view: 1920/810 ≈
        // 2.37 and 1080/1440 = 0.75, so the cap is about 2.37. The method returns true only if a
        // current call received the zoom.
        float zoomFactor1 = (float) mVideoView.getHeight()
                / (mVideoView.getWidth() * 3 / 4);
        float zoomFactor2 = (float) mVideoView.getWidth()
                / (mVideoView.getHeight() * 3 / 4);

        // Don't let the object get too small or too large.
        zoomFactor = Math.max(0.1f, Math.min(zoomFactor, Math.max(zoomFactor1, zoomFactor2)));

        LinphoneCall call = LinphoneManager.getCore().getCurrentCall();
        if (call != null) {
            call.zoomVideo(zoomFactor, zoomCenterX, zoomCenterY);
            return true;
        }

        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        final LinphoneCall call = LinphoneManager.getCore().getCurrentCall();
        // Scrolls are ignored, returning false, unless the current call is active.
        if (!AddressUtils.isCallActive(call)) {
            return false;
        }

        // Translation follows the finger relative to the start offset recorded in onDown.
        if (dragMode == 1) {
            dragView.setTranslationX(e2.getRawX() - dragStartX);
            dragView.setTranslationY(e2.getRawY() - dragStartY);
        } else if (zoomFactor > 1) {
            if (distanceX > 0 && zoomCenterX < 1)
                zoomCenterX = (float) (zoomCenterX + 0.01);
            else if (distanceX < 0 && zoomCenterX > 0)
                zoomCenterX = (float) (zoomCenterX - 0.01);
            if (distanceY < 0 && zoomCenterY < 1)
                zoomCenterY = (float) (zoomCenterY + 0.01);
            else if (distanceY > 0 && zoomCenterY > 0)
                zoomCenterY = (float) (zoomCenterY - 0.01);

            // Steps can overshoot, for example 0.995 + 0.01 = 1.005, so each axis is clamped back
            // into 0..1.
            if (zoomCenterX > 1)
                zoomCenterX = 1;
            if (zoomCenterX < 0)
                zoomCenterX = 0;
            if (zoomCenterY > 1)
                zoomCenterY = 1;
            if (zoomCenterY < 0)
                zoomCenterY = 0;

            LinphoneManager.getCore().getCurrentCall()
                    .zoomVideo(zoomFactor, zoomCenterX, zoomCenterY);
        }

        // Returns true even when neither branch ran, that is when not dragging and zoom is at or
        // below 1.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        LinphoneCall call = LinphoneManager.getCore().getCurrentCall();

        if (AddressUtils.isCallActive(call)) {
            // Only an exact 1 zooms in, to the same cap onScale uses. Any other value, such as 1.3
            // left by a pinch, resets to 1 centered at 0.5.
            if (zoomFactor == 1) {
                float zoomFactor1 = (float) mVideoView.getHeight()
                        / (mVideoView.getWidth() * 3 / 4);
                float zoomFactor2 = (float) mVideoView.getWidth()
                        / (mVideoView.getHeight() * 3 / 4);
                zoomFactor = Math.max(zoomFactor1, zoomFactor2);
            } else
                resetZoom();
            LinphoneManager.getCore().getCurrentCall()
                    .zoomVideo(zoomFactor, zoomCenterX, zoomCenterY);
            return true;
        }
        return false;
    }

    private void resetZoom() {
        zoomFactor = 1;
        zoomCenterY = zoomCenterX = 0.5f;
    }


    @Override
    public void onDestroy() {
        // Drops the activity reference and unhooks listeners first, then releases the native video
        // window and the gesture detectors before the fragment is destroyed.
        mActivity = null;

        if (mVideoView != null) {
            mVideoView.setOnTouchListener(null);
            mVideoView = null;
        }
        if (androidVideoWindowImpl != null) {
            androidVideoWindowImpl.release();
            androidVideoWindowImpl = null;
        }
        if (gd != null) {
            gd.setOnDoubleTapListener(null);
            gd = null;
        }
        if (videoGestureHandler != null) {
            videoGestureHandler.destroy();
            videoGestureHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host is an InCallActivity. The fragment
        // then hands itself to that activity.
        mActivity = (InCallActivity) activity;
        if (mActivity != null)
            mActivity.setVideoCallFragment(this);
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // A confirmed single tap only brings back the call controls; it never zooms or drags.
        if (mActivity != null)
            mActivity.displayControls();
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Records the drag start only in drag mode; onScroll relies on these values.
        if (dragMode == 1) {
            dragStartX = e.getRawX() - dragView.getTranslationX();
            dragStartY = e.getRawY() - dragView.getTranslationY();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
