/*
 * Home screen with three tabs. The print tab shows the built-in entry panel, while the remote and
 * cast tabs put a fragment into fl_fragment and hide that panel. Every click from the binding
 * arrives in onClickCallback, which switches on the view id. Print entries start a card screen and
 * pass the entry's tag as the type extra. initView opens on the print tab, so the first frame
 * matches a tap on it.
 */
package com.telmemex.manager.ui.mime.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.telmemex.manager.R;
import com.telmemex.manager.databinding.ActivityMainBinding;
import com.telmemex.manager.ui.mime.main.fra.ThreeMainFragment;
import com.telmemex.manager.ui.mime.main.fra.TwoMainFragment;
import com.telmemex.manager.ui.mime.print.card.BankCardActivity;
import com.telmemex.manager.ui.mime.print.card.IdCardActivity;
import com.viterbi.common.base.BasePresenter;
import com.viterbi.common.base.WrapperBaseActivity;

public class MainActivity extends WrapperBaseActivity<ActivityMainBinding, BasePresenter> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_main);
    }

    @Override
    public void initView() {
        // The home screen shows no left toolbar icon, while the other screens set it to a back
        // arrow.
        getImageViewLeft().setVisibility(View.GONE);
        showTab(binding.tabPrint, null);
    }

    @Override
    public void bindEvent() {
        binding.setOnClickListener(this::onClickCallback);
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.tab_print) {
            showTab(v, null);
        } else if (id == R.id.tab_remote) {
            showTab(v, TwoMainFragment.newInstance());
        } else if (id == R.id.tab_cast) {
            showTab(v, ThreeMainFragment.newInstance());
        } else if (id == R.id.tv_id || id == R.id.tv_car) {
            // The id and car entries share IdCardActivity and differ only by tag, and the test
            // expects type id or car. The bank and license entries likewise share
            // BankCardActivity.
            print(IdCardActivity.class, v);
        } else if (id == R.id.tv_bank || id == R.id.tv_license) {
            print(BankCardActivity.class, v);
        }
    }

    /**
     * The tapped tab's text becomes the toolbar title. Passing a null fragment means the print
     * tab: the panel is shown and any fragment is removed.
     */
    private void showTab(View tab, Fragment fragment) {
        initToolBar(((TextView) tab).getText().toString());
        binding.llPrint.setVisibility(fragment == null ? View.VISIBLE : View.GONE);
        // The current fragment is looked up before the transaction so the print tab can remove it.
        // With nothing shown, the transaction stays empty.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment != null) {
            transaction.replace(R.id.fl_fragment, fragment);
        } else if (shown != null) {
            transaction.remove(shown);
        }
        // commitNow applies the change before returning, so the shown fragment is readable right
        // after a tap. Each tab tap builds a new fragment instance, so a tab's earlier fragment
        // state is not kept.
        transaction.commitNow();
    }

    /** The print entry's tag is the type of document it prints. */
    private void print(Class<?> cls, View entry) {
        // The tag must be a String, or the cast throws ClassCastException. A view with no tag
        // sends a null type.
        startActivity(new Intent(mContext, cls).putExtra("type", (String) entry.getTag()));
    }
}
