/*
 * Base dialog for an MVP view that routes loading indicators, toasts, resource lookups and
 * activity starts to the owning BaseActivity, skipping them when the activity is null or
 * finishing. Subclasses build their UI in initView, which the constructor calls, and may assign
 * presenter, whose requests destroyPresenter cancels.
 */
package app.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.base.BaseActivity;

import toast.ToastUtils;

public abstract class BaseDialog<T extends BasePresenter> extends Dialog implements BaseView,
        DialogInterface.OnCancelListener{

    public T presenter;
    public BaseActivity activity;

    public BaseDialog(@NonNull BaseActivity activity, @StyleRes int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        // Runs inside the superclass constructor, before the subclass's own field initializers and
        // constructor body, so initView must not rely on subclass fields.
        initView();
        // Registers the dialog itself, so a cancel reaches onCancel, which does nothing unless a
        // subclass overrides it.
        this.setOnCancelListener(this);
    }

    public abstract void initView();

    @Override
    public void onCancel(DialogInterface dialog) {
        //点击取消需要做的操作
    }

    @Override
    public void showLoading() {
        if (activity != null && !activity.isFinishing()){
            activity.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (activity != null && !activity.isFinishing()){
            activity.hideLoading();
        }
    }

    @Override
    public void showToastRes(int string) {
        // Zero is never a valid resource id, so it means no message and nothing is shown.
        if (string != 0){
            ToastUtils.getInstance().show(getString(string));
        }
    }

    @Override
    public void showToast(String string) {
        if (!TextUtils.isEmpty(string)) {
            ToastUtils.getInstance().show(string);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Handler createHandler(Looper looper) {
        // Without a looper, new Handler() binds to the calling thread's looper.
        if (looper == null) {
            return new Handler();
        }
        return new Handler(looper);
    }

    public boolean isActivityValid(){
        return activity != null && activity.isAlive();
    }

    public String getString(int resId){
        if (activity != null){
            return activity.getString(resId);
        }
        // Fallback when there is no activity; getColor and getDimensionPixelSize fall back to 0
        // the same way.
        return "";
    }

    public int getColor(int resId){
        if (activity != null){
            return ContextCompat.getColor(activity, resId);
        }
        return 0;
    }

    public Drawable getDrawable(int drawableRes){
        return activity.getDrawableRes(drawableRes);
    }

    public int getDimensionPixelSize(int dimen){
        if (activity != null){
            return activity.getDimensionPixelSize(dimen);
        }
        return 0;
    }

    public void destroyPresenter(){
        if (presenter != null){
            presenter.destroy();
        }
    }

    public void startActivity(Intent intent) {
        if (activity != null && !activity.isFinishing()){
            activity.startActivity(intent);
        }
    }

    public boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

}
