// Stand-in for the maker's base library (not served).
package com.viterbi.common.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.viterbi.common.R;

import java.lang.reflect.ParameterizedType;

public abstract class WrapperBaseActivity<V, P extends BasePresenter> extends AppCompatActivity {
    protected V binding;
    protected AppCompatActivity mContext = this;

    /** Builds the binding class named as the owner's first type argument from the root view. */
    @SuppressWarnings("unchecked")
    static <V> V bind(Object owner, View root) {
        try {
            Class<?> type = (Class<?>) ((ParameterizedType) owner.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            return (V) type.getConstructor(View.class).newInstance(root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    protected void setDataBindingLayout(int layoutId) {
        setContentView(R.layout.activity_wrapper_base);
        ViewGroup content = findViewById(R.id.fl_content);
        View root = getLayoutInflater().inflate(layoutId, content, false);
        content.addView(root);
        binding = bind(this, root);
        getImageViewLeft().setOnClickListener(v -> finish());
        initView();
        bindEvent();
    }

    public abstract void initView();

    public void bindEvent() {
    }

    public void onClickCallback(View view) {
    }

    public void initToolBar(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public ImageView getImageViewLeft() {
        return findViewById(R.id.iv_title_left);
    }

    public TextView getRightTitle() {
        return findViewById(R.id.tv_title_right);
    }

    public void showRightTitle() {
        getRightTitle().setVisibility(View.VISIBLE);
    }

    public void setRightTitleOnClickListener() {
        getRightTitle().setOnClickListener(this::onClickCallback);
    }
}
