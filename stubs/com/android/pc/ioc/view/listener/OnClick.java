// Stand-in for the outside IoC library: the click listener of InjectBinder.
package com.android.pc.ioc.view.listener;

public interface OnClick {
}
