/*
 * Wraps FragmentManager transactions that add a fragment, replace a container's fragments, or hide
 * one fragment and add another. The fragment's class name is used both as its tag and as its
 * back-stack name, so two instances of one class share a tag. Every transaction ends with
 * commitAllowingStateLoss. It can therefore run after the host's state is saved, but then the
 * change may be lost when that state is restored.
 */
package com.daldeto.common.util;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {
	
	/** 创建到Fragment的操作 */
	public static void addFragment(@NonNull FragmentManager manager,
										  @NonNull Fragment fragment, int containerViewId) {
		// This overload does not add the transaction to the back stack.
		addFragment(manager, fragment, containerViewId, false);
	}

	/** 创建到Fragment的操作 */
	public static void addFragment(@NonNull FragmentManager manager, @NonNull Fragment fragment,
										  int containerViewId, boolean addToBackStack) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.add(containerViewId, fragment, fragment.getClass().getName());
		if (addToBackStack)
			transaction.addToBackStack(fragment.getClass().getName());
		transaction.commitAllowingStateLoss();
	}
	
	/** 切换到Fragment的操作 */
	public static void replaceFragment(@NonNull FragmentManager manager,
											  @NonNull Fragment fragment, int containerViewId,
											  boolean addToBackStack) {
		FragmentTransaction transaction = manager.beginTransaction();
		transaction
				.replace(containerViewId, fragment, fragment.getClass().getName());
		if (addToBackStack)
			transaction.addToBackStack(fragment.getClass().getName());
		transaction.commitAllowingStateLoss();
	}

	/** 隐藏旧Fragment并添加新Fragment */
	public static void switchFragment(@NonNull FragmentManager manager,
									  @NonNull Fragment oldFragment,
					  				  @NonNull Fragment newFragment,
					   				  @IdRes int containerId,
					   				  boolean addToBackStack) {
		String tag = newFragment.getClass().getName();

		FragmentTransaction transaction = manager.beginTransaction();
		// The old fragment is only hidden, so it keeps its view and state. replace, by contrast,
		// removes the fragments already in the container.
		transaction.hide(oldFragment);

		transaction.add(containerId, newFragment, tag);
		if(addToBackStack) transaction.addToBackStack(tag);

		transaction.commitAllowingStateLoss();
	}

}
