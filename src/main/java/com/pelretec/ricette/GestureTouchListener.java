/*
 * Turns single taps on RecyclerView rows into an item-tap callback that carries the tapped child
 * view and its adapter position. Each intercepted event goes to a GestureDetector whose only
 * override reports single-tap-up. A tap is delivered when that detector says so while the touch
 * lies over a child.
 */
package com.pelretec.ricette;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class GestureTouchListener implements RecyclerView.OnItemTouchListener {
	   
	   public interface OnItemTapListener {
		   void onItemTap(View childView, int position);
	   }
	 
	   GestureDetector gestureDetector;
	   private OnItemTapListener callback;
	   
	   
	   public GestureTouchListener(Context context, final OnItemTapListener mCallback) {
		  this.callback = mCallback;
	      gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener(){
	         
	            @Override
	         public boolean onSingleTapUp(MotionEvent e) {
	            return true;
	         }
	           
	      });
	   }

	   @Override
	   public void onTouchEvent(RecyclerView rv, MotionEvent event) {
	   }

	 
	   @Override
	   public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
	      boolean gesture = false;
	      View childView = rv.findChildViewUnder(event.getX(), event.getY());
	      // Because of short-circuit order, the detector only sees events that land on a child
	      // while a callback is set, and a tap returns true so the event is intercepted.
	      if( childView != null && callback != null && gestureDetector.onTouchEvent(event))  {         
	    	  callback.onItemTap(childView, rv.getChildAdapterPosition(childView));
	          gesture = true;
	      }
	      return gesture;
	   }

	   @Override
	   public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
	 
	}
