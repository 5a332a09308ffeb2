/*
 * Callback that is given a SwipeMenu to fill in through create.
 */
package com.gc.jzgpgswl.view.swipemenulistview;

/**
 * SwipeMenu creater
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);

}
