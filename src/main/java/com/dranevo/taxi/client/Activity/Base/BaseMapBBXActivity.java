/*
 * Sets up the map screen base. Swipe-back is turned off, then the Baidu map's location layer is
 * configured from the application's last known location, retrying every two seconds until both the
 * map and a location are available. The first successful fix centers the map once, and the map
 * view follows the activity's pause, resume and destroy calls.
 */
package com.dranevo.taxi.client.Activity.Base;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.taxi.client.MyApplication;
import com.dranevo.taxi.official.R;

public abstract class BaseMapBBXActivity extends BaseBBXActivity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private final Handler mRetryHandler = new Handler();
	/**
	 * Lets only the first successful configuration animate the map to the user's position; later
	 * calls only update the marker data.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must be set before super.onCreate, which reads it to decide whether to attach the
		// swipe-back layout.
		IsSwipeBack=false;
		super.onCreate(savedInstanceState);
		initDefaultLocation();
	}

	/******************************************* 地址相关 ************************************************/
	// 初始化地图数据
	public void initDefaultLocation() {
		// Exceptions are swallowed, so one thrown before a retry is posted leaves the map
		// unconfigured with no further attempt.
		try {
			mMapView = (MapView) findViewById(R.id.bmapView);
			mMapView.showZoomControls(false);
			mMapView.showScaleControl(false);
			if (mMapView != null && mMapView.getMap() != null) {
				mBaiduMap= mMapView.getMap();
				mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
						MyLocationConfiguration.LocationMode.NORMAL, true, null));
				if (MyApplication.getInstance().mLocation != null) {
					// The marker data uses the stored fix's radius as accuracy, a fixed direction
					// of 100, and its latitude and longitude.
					MyLocationData locData = new MyLocationData.Builder()
							.accuracy(
									MyApplication.getInstance().mLocation
											.getRadius()).direction(100)
							.latitude(
									MyApplication.getInstance().mLocation
											.getLatitude())
							.longitude(
									MyApplication.getInstance().mLocation
											.getLongitude()).build();
					mBaiduMap.setMyLocationData(locData);
					// 定位成功滑动到该定位点
					if (isFirstLoc) {
						isFirstLoc = false;
						LatLng ll = new LatLng(MyApplication.getInstance()
								.mLocation.getLatitude(), MyApplication
								.getInstance().mLocation.getLongitude());
						MapStatusUpdate u = MapStatusUpdateFactory
								.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
					}
				}else{
					// No location yet, so the whole method runs again after 2000 ms through
					// mRetryHandler, which onDestroy clears.
					mRetryHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							initDefaultLocation();
						}
					}, 2000);
				}
				// After 100 ms the location layer is configured again, with the icon_mapid2 marker
				// in place of the default one.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mBaiduMap != null) {
							mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
									MyLocationConfiguration.LocationMode.NORMAL,
									true, BitmapDescriptorFactory
											.fromResource(R.drawable.icon_mapid2)));
						}

					}
				}, 100);
				mBaiduMap.setMyLocationEnabled(true);
			}else{
				mRetryHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						initDefaultLocation();
					}
				}, 2000);
			}
			// 去掉地图的缩放
			View child = mMapView.getChildAt(1);
			// Child 1 of the MapView is hidden only when it is an ImageView or a ZoomControls.
			if (child != null
					&& (child instanceof ImageView || child instanceof ZoomControls)) {
				child.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
		}
	}


	@Override
	protected void onPause() {
		super.onPause();
		// activity 暂停时同时暂停地图控件
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// activity 恢复时同时恢复地图控件
		if (mMapView != null) {
			mMapView.onResume();
		}

	}

	@Override
	protected void onDestroy() {
		// Pending retries are cancelled before teardown, so initDefaultLocation does not run again
		// on a destroyed screen.
		mRetryHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		// activity 销毁时同时销毁地图控件
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}

	/**
	 * Only VISIBLE and GONE are applied; INVISIBLE or any other value leaves v unchanged.
	 */
	public void setVisibility(View v, int Visibility) {
		if (Visibility == View.VISIBLE) {
			v.setVisibility(View.VISIBLE);
		} else if (Visibility == View.GONE) {
			v.setVisibility(View.GONE);
		}
	}

}
