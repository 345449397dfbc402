/*
 * Expandable list that draws a group header pinned to its top edge. The header view is measured in
 * onMeasure, placed in onLayout and drawn last in dispatchDraw. configHeaderView finds the group
 * of the first visible row, sets that group's expand icon and click toggle, and decides whether to
 * show, push up or hide the header. onTouchEvent turns a short tap inside the header area into a
 * call to the header click listener.
 */
package com.talvetor.palmHospital.doctorDepartment;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.talvetor.palm.wuhantongji.R;

/**
 * 头部可变的ExpandableListView
 *
 */
public class PinnedHeaderExpListView extends ExpandableListView {

	public PinnedHeaderExpListView(Context context) {
		super(context);
	}

	public PinnedHeaderExpListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderExpListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Not a real child of the list; this class measures, lays out and draws it by hand.
	 */
	private View headerView;
	
	/**
	 * 设置固定在顶部的Header
	 * 
	 * @param view header视图
	 */
	public void setPinnedHeaderView(View view) {
		headerView = view;
		
		if(headerView != null) {
			// While a header exists, fading edges are turned off so the top fade does not cover
			// the pinned header.
			setFadingEdgeLength(0);
		}
		
		// 请求布局
		requestLayout();
	}
	
	private DeptExpandableAdapter adapter;
	
	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// Any adapter that is not a DeptExpandableAdapter makes this cast throw. configHeaderView
		// calls the adapter's updateGroupHeader.
		this.adapter = (DeptExpandableAdapter) adapter;
	}

	private int headerWidth;			// header的宽度
	
	private int headerHeight;			// header的高度
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if(headerView != null) {
			// Measured with the list's own specs, so the header can take the full list width. The
			// sizes are used for layout and for touch hit tests.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			// Running the header logic after every layout keeps the header in line with the rows
			// just placed.
			configHeaderView(getFirstVisiblePosition());
		}
	}
	
	private View.OnClickListener headerClickListener;
	
	public void setOnPinnedHeaderClickLisenter(View.OnClickListener listener) {
		headerClickListener = listener;
	}
	
	private boolean headerVisible;

	/**
	 * 设置并渲染header
	 * 
	 * @param position 首个可见项的位置
	 */
	public void configHeaderView(int position) {
		
		// 获取坐标为position的view所代表的ExpandableListView中(封装Group)的groupPos
		int groupPos = getPackedPositionGroup(getExpandableListPosition(position));
		
		// 获取该组组头的展开后位置
		int nextGroupFirstPos = getFlatListPosition(
				getPackedPositionForGroup(groupPos));
		
		// The code below needs the adapter to be set, because it reads the group count and calls
		// updateGroupHeader.
		if(headerView != null) {
			
			// The header layout must contain R.id.imageView1. Expanded groups get ic_flip and
			// collapsed groups get ic_expand.
			ImageView imageView = (ImageView) headerView.findViewById(R.id.imageView1);
			if (isGroupExpanded(groupPos)) {
				imageView.setImageResource(R.drawable.ic_flip);
			} else {
				imageView.setImageResource(R.drawable.ic_expand);
			}
			
			// A new toggle listener is made on each call, so a header tap always acts on the group
			// pinned at that moment.
			setOnPinnedHeaderClickLisenter(new GroupToggleClickListener(this,groupPos));
			
			// 获取下一个组的展开后位置
			nextGroupFirstPos = getFlatListPosition(
					getPackedPositionForGroup(groupPos+1));
			
			// 计算header的显示状态
			int visibleType = Configurator.VISIBLE;
			
			// Example: with no groups, or a negative position, the header is hidden. If the next
			// group's header sits at flat position 8, a first visible row of 7 is the current
			// group's last row, so the push-up state is chosen. Any other case stays VISIBLE.
			if(adapter.getGroupCount() == 0) {
				visibleType = Configurator.UNVISIBLE;
			}else if (position < 0) {
				visibleType = Configurator.UNVISIBLE;
			}else if(nextGroupFirstPos != -1 && position == nextGroupFirstPos-1) {
				
				// 排除数据源中有一个组中无任何子项且改组为组数据源尾项的情况
				visibleType = Configurator.PUSHUPANIM;
			}
			
			switch (visibleType) {
			case Configurator.VISIBLE:
				
				// 0xFF is full opacity.
				adapter.updateGroupHeader(headerView, groupPos, 0xFF);
				// Re-layout happens only when an earlier push-up left the header away from the
				// top.
				if(headerView.getTop() != 0) {
					headerView.layout(0, 0, headerWidth, headerHeight);
				}
				headerVisible = true;
				
				break;
				
			case Configurator.PUSHUPANIM:
				
				View firstView = getChildAt(0);
				// 如果首个子视图为空，Header回归最初渲染位置
				if(firstView == null){
					if(headerView.getTop() != 0) {
						headerView.layout(0, 0, headerWidth, headerHeight);
					}
					headerVisible = true;
					break;
				}
				
				int bottom = firstView.getBottom();
				int itemHeight = firstView.getHeight();
				// This local is the header's current laid-out height and hides the measured field
				// of the same name. The layout call below uses the field.
				int headerHeight = headerView.getHeight();
				
				int moveY = 0;
				int alpha = 255;
				
				// 首个子视图底部进入header范围时，将header上推并按比例降低透明度
				if (bottom < headerHeight) {
					moveY = (bottom - headerHeight);
					alpha = 255 * (headerHeight + moveY) / headerHeight;
				}
				
				adapter.updateGroupHeader(headerView, groupPos, alpha);
				if(headerView.getTop() != moveY) {
					headerView.layout(0, moveY, headerWidth, moveY + this.headerHeight);
				}
				headerVisible = true;
				
				break;
				
			case Configurator.UNVISIBLE:
				
				// Only the flag changes; dispatchDraw and onTouchEvent both check it.
				headerVisible = false;
				
				break;
				
			}
		}
	}
	
	private float downX;
	
	private float downY;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		boolean on = true;
		
		if (headerVisible) {
			
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// These down coordinates are compared with the up event to tell a tap from a drag.
				downX = event.getX();
				downY = event.getY();
				
				// 如果down点在header中，消费事件以便up时响应点击
				if(downX <= headerWidth && downY <= headerHeight) {
					return on;
				}
				
				break;
				
			case MotionEvent.ACTION_UP:
				
				float upX = event.getX();
				float upY = event.getY();
				float deltaX = Math.abs(upX - downX);
				float deltaY = Math.abs(upY - downY);
				
				// A tap counts only if the up point is inside the header area and has moved at
				// most 20 pixels on each axis. Otherwise the event falls through to normal list
				// handling.
				if (upX <= headerWidth && upY <= headerHeight && deltaX <= 20
						&& deltaY <= 20) {
					if (headerClickListener != null) {
						headerClickListener.onClick(headerView);
					}
					return on;
				}
				break;
			default:
				break;
			}
		}
		
		System.out.println("cao");
		
		// Events outside the header, and all events while the header is hidden, go to the normal
		// list handling.
		on = super.onTouchEvent(event);
		return on;
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing the header after the children keeps it on top of the rows.
		super.dispatchDraw(canvas);
		if (headerVisible) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
	
	/**
	 * 用于指明头部View显示状态：正常显示、推动动画显示、不显示
	 *
	 */
	private class Configurator{
		
		
		/**
		 * These values are only compared inside configHeaderView, where VISIBLE is the starting
		 * state.
		 */
		private static final int VISIBLE = 1;
		private static final int UNVISIBLE = 0;
		private static final int PUSHUPANIM= 2;
		
	}

}
