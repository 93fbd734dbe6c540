/*
 * Turns a plain agreement sentence into text with one or two tappable document titles, each
 * opening WebActivity with a URL from ApiConfig and a page title. Each setter builds a
 * SpannableStringBuilder from the given string, finds the bracketed title with indexOf and spans
 * exactly its six characters with a ClickableSpan. It then sets LinkMovementMethod so that taps
 * reach the spans. The text is always set and the view made visible, even when span setup fails,
 * so a missing title leaves readable text with no link.
 */
package com.mall.ddbox.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.mall.ddbox.R;
import com.mall.ddbox.ui.web.WebActivity;

import config.ApiConfig;

import app.util2.LoginUtils;

public class AgreementTextView extends AppCompatTextView {
    public AgreementTextView(Context context) {
        super(context);
    }
    public AgreementTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public AgreementTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Links the user agreement title in highlightedText. The text must not be null, since the
     * builder is created from it before the try block.
     */
    public void setBoxAgreement(String highlightedText){
        // 创建一个包含高亮文本的 SpannableStringBuilder
        SpannableStringBuilder spannableString = new SpannableStringBuilder(highlightedText);
        // 设置高亮文本的颜色
        try{
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Taps for which LoginUtils.isFastClick returns true are ignored, so quick
                    // repeats do not start the page again.
                    if (!LoginUtils.isFastClick()){
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url",ApiConfig.USER_AGREEMENT_URL);
                        intent.putExtra("title","用户协议");
                        getContext().startActivity(intent);
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Calling super first keeps the default link styling; the colour is then
                    // replaced and the underline removed.
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(ContextCompat.getColor(getContext(),R.color.color_1B1B1B));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            // 《用户协议》 is six characters long, hence the end index +6; for "同意《用户协议》", indexOf gives
            // 2 and the span covers 2 to 8. If the title is missing, indexOf gives -1, setSpan
            // throws, and the catch leaves the text unlinked.
            int indexOfUser = highlightedText.indexOf("《用户协议》");
            spannableString.setSpan(clickableSpan,indexOfUser,indexOfUser+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置 TextView 的 MovementMethod，以便能够响应点击事件
            setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            // Failure only logs the stack trace; the text and visibility below are still applied.
            e.printStackTrace();
        }
        // 设置 TextView 的文本内容
        setText(spannableString);
        // The view is shown on every call, so a layout can keep it hidden until one of these
        // setters runs.
        setVisibility(View.VISIBLE);
    }
    /**
     * Links two titles, the user agreement and the privacy policy, in the same colour. Both
     * indexOf lookups run before either span is set, so if only the privacy title is missing, the
     * first span is already applied when the second setSpan throws.
     */
    public void setPrivacyAgreement(String highlightedText){
        // 创建一个包含高亮文本的 SpannableStringBuilder
        SpannableStringBuilder spannableString = new SpannableStringBuilder(highlightedText);
        // 设置高亮文本的颜色
        try{
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!LoginUtils.isFastClick()){
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        // This span opens the user agreement page, as in setBoxAgreement, but is
                        // drawn in color_04498D instead of color_1B1B1B.
                        intent.putExtra("url",ApiConfig.USER_AGREEMENT_URL);
                        intent.putExtra("title","用户协议");
                        getContext().startActivity(intent);
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(ContextCompat.getColor(getContext(),R.color.color_04498D));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            // The second span opens the privacy policy page with its own URL and title.
            ClickableSpan privacySpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!LoginUtils.isFastClick()){
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url",ApiConfig.PRIVACY_POLICY_URL);
                        intent.putExtra("title","隐私政策");
                        getContext().startActivity(intent);
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(ContextCompat.getColor(getContext(),R.color.color_04498D));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            int indexOfUser = highlightedText.indexOf("《用户协议》");
            int indexOfPrivacy = highlightedText.indexOf("《隐私政策》");
            spannableString.setSpan(clickableSpan,indexOfUser,indexOfUser+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(privacySpan,indexOfPrivacy,indexOfPrivacy+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置 TextView 的 MovementMethod，以便能够响应点击事件
            setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
        // 设置 TextView 的文本内容
        setText(spannableString);
        setVisibility(View.VISIBLE);
    }

    /**
     * Follows the same steps as setBoxAgreement, but for the 《赠送须知》 title, opening
     * ApiConfig.GIVE_NOTICE_URL.
     */
    public void setGiveAgreement(String highlightedText){
        // 创建一个包含高亮文本的 SpannableStringBuilder
        SpannableStringBuilder spannableString = new SpannableStringBuilder(highlightedText);
        // 设置高亮文本的颜色
        try{
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!LoginUtils.isFastClick()){
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url", ApiConfig.GIVE_NOTICE_URL);
                        intent.putExtra("title","赠送须知");
                        getContext().startActivity(intent);
                    }
                }
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    super.updateDrawState(ds);
                    // 设置字体颜色
                    ds.setColor(ContextCompat.getColor(getContext(),R.color.color_1B1B1B));
                    // 去掉下划线
                    ds.setUnderlineText(false);
                }
            };
            // The +6 again matches the six characters of 《赠送须知》.
            int indexOfUser = highlightedText.indexOf("《赠送须知》");
            spannableString.setSpan(clickableSpan,indexOfUser,indexOfUser+6,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置 TextView 的 MovementMethod，以便能够响应点击事件
            setMovementMethod(LinkMovementMethod.getInstance());
        }catch (Exception e){
            e.printStackTrace();
        }
        // 设置 TextView 的文本内容
        setText(spannableString);
        setVisibility(View.VISIBLE);
    };
}
