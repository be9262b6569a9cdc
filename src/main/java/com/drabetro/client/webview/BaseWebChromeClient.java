/*
 * Answers a WebView's page requests for an app screen: file inputs, geolocation prompts,
 * full-screen video, and page titles and icons. For a file input, the page's callback is stored
 * and a CameraAlbumDialog offers camera (option 0) or picker (option 1). The chosen intent runs
 * through an activity-result launcher, and the Uri it yields, or null, answers the stored callback
 * once. Geolocation first needs the Android location permission through a second launcher, then an
 * in-app confirm dialog whose dismissal answers the WebView. Full-screen video moves the custom
 * view into a full-screen Dialog and changes window flags and orientation, which onHideCustomView
 * undoes. Both launchers are registered in the constructors, so the object must be built before
 * its host Activity or Fragment is started, as the Activity Result API requires.
 */
package com.drabetro.client.webview;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drabetro.client.R;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.ui.dialog.CameraAlbumDialog;
import com.drabetro.client.utils.MediaTypeUtils;
import com.drabetro.client.utils.PermissionDescDialogUtils;
import com.drabetro.common.FileUtils;

import java.io.File;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the MediaPlayer listeners to follow a VideoView shown in full screen, and
 * CameraAlbumDialog.OnOptionClick to receive the user's camera or album choice.
 */
public class BaseWebChromeClient extends WebChromeClient implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, CameraAlbumDialog.OnOptionClick {
    /**
     * Request code matched by onActivityResultListener, for hosts that still forward
     * onActivityResult instead of using the launcher.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 12356;
    private Activity mActivity;
    /**
     * When non-null, this selects the Fragment registration path for both launchers; mActivity is
     * still used for dialogs, permissions and the window.
     */
    private Fragment mFragment = null;
    private boolean isVideoFullscreen; // Indicates if the video is being displayed using a custom view (typically full-screen)
    /**
     * The WebView's callback for the current full-screen view; set in onShowCustomView and cleared
     * in onHideCustomView.
     */
    private CustomViewCallback callback;
    private Dialog videoDialog; // The dialog that houses the custom view.

    /**
     * Captured from onProgressChanged, so it stays null until the first progress event; the title
     * and icon forwards pass this view, not their own argument.
     */
    private WebView webView;
    private WebChromeClientListener baseWebChromeClientListener;
    /**
     * Single-Uri request from the openFileChooser overloads; non-null means a page is still
     * waiting for an answer.
     */
    private ValueCallback<Uri> mFilePathCallback;
    /**
     * Array request from onShowFileChooser; the result paths answer this one on API 21 and above.
     */
    private ValueCallback<Uri[]> mFilePathCallbacks;
    private CameraAlbumDialog cameraAlbumDialog;
    /**
     * Set from the accept types in onShowFileChooser; chooses the image gallery over the generic
     * content picker for option 1.
     */
    private boolean isSelectImage;
    /**
     * Set in onOption and read by the result lambdas to decide whether to look for the photo at
     * filePath.
     */
    private boolean isTakePhoto;
    //文件路径
    private String filePath;

    private ActivityResultLauncher<Intent> launcher;
    /**
     * Requests fine and coarse location together; its results go to onGeoSystemPermissionResult.
     */
    private ActivityResultLauncher<String[]> geoPermissionLauncher;

    /**
     * Holds a geolocation request while the system permission dialog is open; cleared once the
     * request is answered or hidden.
     */
    private GeolocationPermissions.Callback pendingGeoCallback;
    private String pendingGeoOrigin;

    /**
     * 在回调时是否是用户已同意授权（从Dialog里设置的），用于onDismiss里回调页面
     */
    private final boolean[] geoGrantedRef = {false};
    /**
     * One-element arrays so the dialog lambdas can write to them; this holds the callback that the
     * dismiss listener answers.
     */
    private final GeolocationPermissions.Callback[] grantedGeoCallbackRef = {null};
    /**
     * 当前展示的地理授权说明 Dialog
     */
    private final AlertDialog[] geoDialogRef = {null};

    /**
     * Registers with the Fragment if there is one, else with an AppCompatActivity; a plain
     * Activity leaves launcher null, and onOption then launches nothing.
     */
    private void initLauncher() {
        //注册intent处理回调事件，用于 intent(相机,相册,文件系统) 处理回调，结果返回
        if (mFragment != null) {
            // Fragment path. A camera result is read from filePath, not from the result Intent,
            // because ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT writes to that file and returns no
            // data Uri. A missing file means no photo was saved, and the request is answered with
            // null.
            this.launcher = mFragment.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result != null) {
                    if (isTakePhoto) {
                        //通过uri来处理相机回调结果
                        File file = new File(filePath);
                        // If the camera wrote no file, activityResult is skipped and callback()
                        // answers with null; if a photo was delivered, the callbacks are already
                        // cleared, so callback() does nothing.
                        if (file.exists()) {
                            Uri photoUri = FileUtils.getSupportFileUri(mActivity, APPConfig.FILE_PROVIDER, file);
                            activityResult(result.getResultCode(), photoUri);
                        }
                        callback();
                    } else {
                        //直接通过回调拿到Uri
                        if (result.getData() != null) {
                            activityResult(result.getResultCode(), result.getData().getData());
                            callback();
                        }
                        // Runs even after a delivery above, but by then activityResult has cleared
                        // both callbacks, so this only cancels when there was no data.
                        callback();
                    }
                } else {
                    //没有结果
                    activityResult(Activity.RESULT_OK, null);
                }
            });
        } else if (mActivity != null && mActivity instanceof AppCompatActivity) {
            // Activity path: each delivery returns early; a missing photo file falls through to
            // the Intent data check, and with no data either, callback() cancels.
            this.launcher = ((AppCompatActivity) mActivity).registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result != null) {
                    if (isTakePhoto) {
                        //通过uri来处理相机回调结果
                        File file = new File(filePath);
                        if (file.exists()) {
                            Uri photoUri = FileUtils.getSupportFileUri(mActivity, APPConfig.FILE_PROVIDER, file);
                            activityResult(result.getResultCode(), photoUri);
                            return;
                        }
                    }
                    //直接通过回调拿到Uri
                    if (result.getData() != null) {
                        activityResult(result.getResultCode(), result.getData().getData());
                        return;
                    }
                    callback();
                } else {
                    //没有结果
                    activityResult(Activity.RESULT_OK, null);
                }
            });
        }


    }

    public BaseWebChromeClient(Activity activity) {
        this.mActivity = activity;
        initLauncher();
        initGeoPermissionLauncher();
    }

    public BaseWebChromeClient(Fragment fragment) {
        this.mFragment = fragment;
        // The Fragment should be attached here, because mActivity is read from it once and used
        // for every later dialog and permission check.
        mActivity = fragment.getActivity();
        initLauncher();
        initGeoPermissionLauncher();
    }

    /**
     * Answers any pending file request with null, which tells the page that nothing was chosen,
     * and clears it so that it is answered only once.
     */
    public void callback() {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        if (mFilePathCallbacks != null) {
            mFilePathCallbacks.onReceiveValue(null);
        }
        mFilePathCallback = null;
        mFilePathCallbacks = null;
    }

    /**
     * @param resultCode 结果
     * @param uri        摄像机  文件系统 相册返回的uri
     */
    private void activityResult(int resultCode, Uri uri) {
        // activityResult(Activity.RESULT_OK, null) reaches the null-uri branch and cancels
        // through callback(). Both callbacks are cleared after a delivery so a later
        // callback() cannot answer the same request twice.
        if (resultCode == Activity.RESULT_OK) {
            // The array callback is used on API 21 and above, and the single one below it. For
            // example, a camera photo on API 30 answers mFilePathCallbacks with {photoUri}, so
            // that callback must be the one that was set.
            if (uri != null) {
                //webChromeClient回调
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mFilePathCallbacks.onReceiveValue(new Uri[]{uri});
                } else {
                    mFilePathCallback.onReceiveValue(uri);
                }
                mFilePathCallbacks = null;
                mFilePathCallback = null;
            } else {
                callback();
            }
        } else {
            callback();
        }

    }

    /**
     * Uses the same Fragment-first choice as initLauncher, so both results reach the same host.
     */
    private void initGeoPermissionLauncher() {
        if (mFragment != null) {
            geoPermissionLauncher = mFragment.registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onGeoSystemPermissionResult);
        } else if (mActivity instanceof AppCompatActivity) {
            geoPermissionLauncher = ((AppCompatActivity) mActivity).registerForActivityResult(
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    this::onGeoSystemPermissionResult);
        }
    }

    /**
     * Three outcomes: deny at once when no launcher exists; go straight to the confirm dialog when
     * fine or coarse location is already granted; otherwise store the request and ask the system
     * first. The denial passes retain false, so the WebView can ask again later.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 同步：检查 APP 是否具备地理权限
        if (!(mActivity instanceof AppCompatActivity) || geoPermissionLauncher == null) {
            callback.invoke(origin, false, false);
            return;
        }

        boolean hasFine = EasyPermissions.hasPermissions(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarse = EasyPermissions.hasPermissions(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);

        if (hasFine || hasCoarse) {
            showGeoConfirmDialog(origin, callback);
        } else {
            pendingGeoOrigin = origin;
            pendingGeoCallback = callback;
            geoPermissionLauncher.launch(new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
            });
        }
    }

    private void onGeoSystemPermissionResult(Map<String, Boolean> result) {
        // A null pending callback means onGeolocationPermissionsHidePrompt already dropped the
        // request, so a late system result is ignored.
        if (pendingGeoCallback == null) return;

        // Either permission is enough. For example, fine denied and coarse granted still counts as
        // granted.
        boolean granted = Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_FINE_LOCATION))
                || Boolean.TRUE.equals(result.get(Manifest.permission.ACCESS_COARSE_LOCATION));

        if (granted) {
            // The pending fields stay set until the dialog's dismiss listener clears them.
            showGeoConfirmDialog(pendingGeoOrigin, pendingGeoCallback);
        } else {
            pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
            clearPendingGeo();
        }
    }

    private void showGeoConfirmDialog(String origin, GeolocationPermissions.Callback callback) {
        // A finishing or destroyed Activity cannot show a dialog, so the page is denied without
        // retaining the choice.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            callback.invoke(origin, false, false);
            return;
        }
        // 保存到 final 数组中，传递给 dialog 的回调
        geoGrantedRef[0] = false;
        grantedGeoCallbackRef[0] = callback;
        // The positive button only sets the flag; the dismiss listener, which also runs after
        // either button, answers the WebView once with retain true.
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setTitle(R.string.web_geolocation_title)
                .setMessage(R.string.web_geolocation_message)
                .setPositiveButton(R.string.web_geolocation_allow, (d, w) -> geoGrantedRef[0] = true)
                .setNegativeButton(R.string.web_geolocation_deny, null)
                .setOnDismissListener(d -> {
                    grantedGeoCallbackRef[0].invoke(origin, geoGrantedRef[0], true);
                    grantedGeoCallbackRef[0] = null;
                    clearPendingGeo();
                })
                .create();
        // Kept so that onGeolocationPermissionsHidePrompt can close the dialog.
        geoDialogRef[0] = dialog;
        dialog.show();
    }

    private void clearPendingGeo() {
        pendingGeoOrigin = null;
        pendingGeoCallback = null;
    }

    @Override
    public void onGeolocationPermissionsHidePrompt() {
        super.onGeolocationPermissionsHidePrompt();
        if (geoDialogRef[0] != null && geoDialogRef[0].isShowing()) {
            // Dismissing runs the dismiss listener, which answers the callback with the current
            // flag, normally false.
            geoDialogRef[0].dismiss();
        }
        // Clearing here makes a system permission result that arrives later return early.
        clearPendingGeo();
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Stored for the title and icon forwards and for the full-screen script injection.
        this.webView = view;
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }


    /**
     * handling input[type="file"] requests
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile) {
        /* Update the new message callback */
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = uploadFile;
        cameraAlbumDialog = new CameraAlbumDialog(mActivity).setOptionClick(this);
        cameraAlbumDialog.show();

    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        openFileChooser(uploadFile);
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        openFileChooser(uploadFile, acceptType);
    }

    /**
     * Returning true takes ownership of filePathCallback: it must be answered later, through
     * activityResult or callback().
     */
    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        isSelectImage = MediaTypeUtils.isImage(fileChooserParams.getAcceptTypes());
        mFilePathCallbacks = filePathCallback;
        cameraAlbumDialog = new CameraAlbumDialog(mActivity).setOptionClick(this);
        cameraAlbumDialog.show();
        return true;
    }


    /**
     * The end of playback leaves full screen.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        onHideCustomView();
    }

    /**
     * Returning false makes MediaPlayer call onCompletion as well, so a playback error also leaves
     * full screen.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * For the host's back handling: true means back was used to leave full-screen video.
     */
    public boolean onBackPressed() {
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Lets a host that receives onActivityResult pass the result on to onActivityResultListener.
     */
    public PreferenceManager.OnActivityResultListener getOnActivityResultListener() {
        return onActivityResultListener;
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon) {
        super.onReceivedIcon(view, icon);
        if (baseWebChromeClientListener != null) {
            // Passes the stored webView, which is null if no progress event has arrived yet.
            baseWebChromeClientListener.onReceivedIcon(webView, icon);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (baseWebChromeClientListener != null) {
            baseWebChromeClientListener.onReceivedTitle(webView, title);
        }
    }

    PreferenceManager.OnActivityResultListener onActivityResultListener = new PreferenceManager.OnActivityResultListener() {
        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {

            //返回失败
            if (resultCode != Activity.RESULT_OK) {
                callback();
                return false;
            }
            //返回成功
            if (requestCode == FILE_CHOOSER_RESULT_CODE) {
                String path = FileUtils.getPath(mActivity, intent.getData());
                if (path != null) {
                    File file = new File(path);
                    Uri result = Uri.fromFile(file);
                    if (result != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mFilePathCallbacks.onReceiveValue(new Uri[]{result});
                        } else {
                            mFilePathCallback.onReceiveValue(result);
                        }
                        mFilePathCallbacks = null;
                        mFilePathCallback = null;
                    } else {
                        callback();
                    }
                }
            }

            return false;
        }
    };

    @Override
    public void onHideCustomView() {
        // Acts only in full screen, so repeated calls (for example completion after a cancel) do
        // nothing.
        if (isVideoFullscreen) {
            if (videoDialog != null) {
                // dismiss() does not fire the cancel listener, so this does not re-enter
                // onHideCustomView.
                videoDialog.dismiss();
            }
            // The WebView callback is told the view is hidden only when its class name lacks
            // ".chromium.".
            if (callback != null && !callback.getClass().getName().contains(".chromium.")) {
                callback.onCustomViewHidden();
            }
            isVideoFullscreen = false;
            callback = null;
            toggledFullscreen(false);
        }
    }

    @Override
    public void onShowCustomView(View view,
                                 CustomViewCallback callback) {

        // Only FrameLayout views are handled; for any other view nothing is stored and the
        // callback is never kept.
        if (view instanceof FrameLayout) {

            // The focused child chooses between attaching MediaPlayer listeners for a VideoView
            // and injecting script for a SurfaceView.
            final View focusedVideo = ((FrameLayout) view).getFocusedChild();
            isVideoFullscreen = true;
            this.callback = callback;

            // Add the custom view to its container.


            videoDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            // Back cancels the dialog; full screen is then left through onHideCustomView.
            videoDialog.setOnCancelListener(dialog -> onHideCustomView());
            // The WebView's full-screen view becomes the whole content of the dialog.
            videoDialog.setContentView(view);
            videoDialog.show();

            if (focusedVideo instanceof VideoView) {
                VideoView videoView = (VideoView) focusedVideo;
                videoView.setOnPreparedListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnErrorListener(this);
            } else {
                // Needs a known WebView with JavaScript enabled. The script finds the first video
                // element and adds an ended listener that calls the JavaScript interface; the
                // _last variable stops the same element from getting a second listener.
                if (webView != null && webView.getSettings().getJavaScriptEnabled() && focusedVideo instanceof SurfaceView) {
                    // Run javascript code that detects the video end and notifies the Javascript interface
                    String js = "javascript:";
                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            js += "_VideoEnabledWebView.notifyVideoEnd();"; // Must match Javascript interface name and method of VideoEnableWebView
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";
                    // A javascript: URL runs the script in the current page without navigating
                    // away.
                    webView.loadUrl(js);
                }
            }
            this.toggledFullscreen(true);
        }
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        // Replaces the poster WebView shows before playback with a blank 10x10 bitmap.
        return Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
    }


    /**
     * Sets or clears the two flags with bit operations, so other window flags keep their values.
     * For example, flags 0x0 become 0x480 (0x400 full screen plus 0x80 keep screen on), and
     * leaving full screen returns them to 0x0.
     */
    public void toggledFullscreen(boolean fullscreen) {
        if (mActivity == null) {
            return;
        }
        // This is not the recommended way to enter fullscreen
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();

        if (fullscreen) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            winParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mActivity.getWindow().setAttributes(winParams);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                View decorView = mActivity.getWindow().getDecorView();
                // Hide the status bar.
                int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(uiOptions);
            }
            // Request landscape mode for fullscreen.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            mActivity.getWindow().setAttributes(winParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {

                View decorView = mActivity.getWindow().getDecorView();
                // Show the status bar.
                int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(uiOptions);
            }
            // Request portrait mode for non-fullscreen.
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    public void setBaseWebChromeClientListener(WebChromeClientListener baseWebChromeClientListener) {
        this.baseWebChromeClientListener = baseWebChromeClientListener;
    }


    /**
     * Index 0 is the camera, 1 is the album or file picker, and any other index cancels. The
     * intent runs only with a launcher and the needed permission; when permission is missing,
     * hasPermission has already cancelled the request.
     */
    @Override
    public void onOption(int index) {
        Intent intent = null;
        if (index == 1) {
            if (isSelectImage) {
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            } else {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
            }
            isTakePhoto = false;
        } else if (index == 0) {
            intent = getCameraIntent();
            isTakePhoto = true;
        } else {
            callback();
            return;
        }
        if (intent != null) {
            if (launcher != null && hasPermission(index == 0)) {
                launcher.launch(intent);
            }

        }
    }


    /**
     * Passed to EasyPermissions; the result goes to the host's onRequestPermissionsResult, not to
     * this class.
     */
    private static final int REQUEST_CAMERA_PERM = 1001;
    private static final int REQUEST_SELECT_FILE_PERM = 1002;

    /**
     * 检查相关权限权限
     *
     * @param isCamera true -->需要相机权限 false-->需要读取存储、写入存储权限
     */

    private boolean hasPermission(boolean isCamera) {
        boolean permitted = EasyPermissions.hasPermissions(mActivity, isCamera ? Manifest.permission.CAMERA : PermissionDescDialogUtils.getImageWritePermission());
        if (permitted) {
            //有权限直接调用系统相机拍照
            return true;
        } else {
            //没有权限申请权限
            if (mActivity != null) {
                PermissionDescDialogUtils.getInstance().showPermissionDescDialog(mActivity, isCamera ? mActivity.getString(R.string.txt_permission_camera) : mActivity.getString(R.string.txt_permission_storage));
                EasyPermissions.requestPermissions(mActivity, isCamera ? mActivity.getString(R.string.camera_permission) : mActivity.getString(R.string.read_write_permission), isCamera ? REQUEST_CAMERA_PERM : REQUEST_SELECT_FILE_PERM, isCamera ? Manifest.permission.CAMERA : PermissionDescDialogUtils.getImageWritePermission());
            } else if (mFragment != null) {
                PermissionDescDialogUtils.getInstance().showPermissionDescDialog(mActivity, isCamera ? mFragment.getActivity().getString(R.string.txt_permission_camera) : mFragment.getActivity().getString(R.string.txt_permission_storage));
                EasyPermissions.requestPermissions(mFragment, isCamera ? mFragment.getActivity().getString(R.string.camera_permission) : mFragment.getActivity().getString(R.string.read_write_permission), isCamera ? REQUEST_CAMERA_PERM : REQUEST_SELECT_FILE_PERM, isCamera ? Manifest.permission.CAMERA : PermissionDescDialogUtils.getImageWritePermission());
            }
            callback();

            return false;
        }
    }

    private Intent getCameraIntent() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The path looks like <external files>/drabetro/1234567890123.png, a millisecond timestamp.
        // It is stored so the result callback can find the photo.
        filePath = mActivity.getExternalFilesDir("drabetro").getAbsolutePath() + File.separator + System.currentTimeMillis() + ".png";
        // The file is not created here; the camera app writes it through the FileProvider Uri, and
        // the result lambdas check this plain path.
        File file = new File(filePath);

        // Grants read access on the FileProvider Uri that is passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri photoUri = FileUtils.getSupportFileUri(mActivity, APPConfig.FILE_PROVIDER, file);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        return intent;
    }

    /**
     * 是否创建新窗口 such as open url with _blank
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The base WebChromeClient returns false, so no new window is created for a request such
        // as a _blank link.
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
    }
}
