/*
 * Keeps a fixed list of fragments in one container and switches between them by showing one and
 * hiding the rest, so each stays added and keeps its state. The constructor adds every fragment
 * hidden and then selects index 0; selectFragment records currentIndex, which getCurrentFragment
 * reads.
 */
package app.tab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 底部导航工具，管理Fragment切换
 *
 */

public class FragmentSwitcher {
    public FragmentManager fragmentManager;
    public int containerId;
    public ArrayList<Fragment> fragments;
    /**
     * Index of the fragment last shown; it is 0 right after construction.
     */
    public int currentIndex;

    /**
     * @param containerId 中间内容ViewId
     * @param fragments   Fragment集合
     */
    public FragmentSwitcher(FragmentManager fragmentManager, int containerId, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        initFragments();
    }

    /**
     * 初始化Fragment
     */
    private void initFragments() {
        // 添加全部Fragment并隐藏，然后显示第一个
        for (Fragment f : fragments) {
            // Each fragment gets its own transaction, committed with state loss allowed, so the
            // commit does not throw after the activity has saved its state, though the change may
            // then be lost.
            fragmentManager.beginTransaction()
                    .add(containerId, f)
                    .hide(f)
                    .commitAllowingStateLoss();
        }
        // With an empty list this call only sets currentIndex to 0, and getCurrentFragment would
        // then throw.
        selectFragment(0);
    }

    /**
     * 获取当前Fragment实例
     */
    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * 指定下标的Fragment
     *
     * @param index Fragment的下标
     */
    public void selectFragment(int index) {
        // An index outside the list hides every fragment yet is still stored, so a later
        // getCurrentFragment throws.
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment f = fragments.get(i);
            if (i == index) {
                ft.show(f);
            } else {
                ft.hide(f);
            }
            ft.commitAllowingStateLoss();
        }
        currentIndex = index;
    }
}
