/*
 * Shows the passenger's orders in one list under a drop-down filter, with swipe-to-delete on each
 * row. A cached page is read from MyOrderDB first, and the first such read triggers a network
 * request through MyOrderTask whose answer arrives in onOrderFinish. There flag and own_expense,
 * set by the drop-down lists, and start_id decide whether the page replaces or extends list_all.
 * Tapping a row opens a screen chosen from the order's status, and returning from that screen
 * reloads the list. Push notices in onNotify update row statuses, reload the cache or show
 * dialogs, and DeleteOrderTask removes an order on the server, in the local table and from
 * list_all.
 */
package com.dranevo.taxi.client.Activity.Menu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.gclient.GMsg;
import com.dranevo.api.sdk.model.official.passanger.Offciail_DelBuild;
import com.dranevo.api.sdk.model.official.passanger.Return.OrderList.OfficialOrderList;
import com.dranevo.api.sdk.model.passanger.Return.Jmsg.Msgs;
import com.dranevo.api.sdk.net.base.JsonBuild;
import com.dranevo.api.sdk.net.official.passanger.Offciail_OrderDelNet;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Activity.Guide.ViewPagerScroller;
import com.dranevo.taxi.client.Activity.MainActivity;
import com.dranevo.taxi.client.Activity.Order.OrderCancelReason;
import com.dranevo.taxi.client.Activity.Order.OrderEvaluationActivity2;
import com.dranevo.taxi.client.Activity.Order.OrderUnprocessed;
import com.dranevo.taxi.client.Activity.Order.StartServiceActivity;
import com.dranevo.taxi.client.Activity.login.LoginActivity;
import com.dranevo.taxi.client.Adapter.MyOrderAdapter;
import com.dranevo.taxi.client.Adapter.Page.MyPagerAdapter;
import com.dranevo.taxi.client.Bean.Extra.ExamineMsg;
import com.dranevo.taxi.client.Bean.Value;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderLocationsDB;
import com.dranevo.taxi.client.DB.MyOrder.MyOrderingDB;
import com.dranevo.taxi.client.Service.LoginService;
import com.dranevo.taxi.client.Task.BaseAsyncTask;
import com.dranevo.taxi.client.Task.MyOrderTask;
import com.dranevo.taxi.client.Util.ClickFilter;
import com.dranevo.taxi.client.Util.DataCleanManager;
import com.dranevo.taxi.client.Util.DateFormat;
import com.dranevo.taxi.client.Util.FormatUtil;
import com.dranevo.taxi.client.Util.ToCity;
import com.dranevo.taxi.client.widget.Dailog.MyAlertDailog;
import com.dranevo.taxi.client.widget.Dailog.MyBusyDailog;
import com.dranevo.taxi.client.widget.Dailog.MyPayOrderDailog;
import com.dranevo.taxi.client.widget.DropDown.DropDownMenu;
import com.dranevo.taxi.client.widget.DropDown.GirdDropDownAdapter;
import com.dranevo.taxi.client.widget.MyViewPager;
import com.dranevo.taxi.official.R;
import com.example.Util.DensityUtil;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.pullListView.PullableListView;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;
import com.example.mylistview.swipemenu.SwipeMenuCreator;
import com.example.mylistview.swipemenu.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 分类：订单管理Activity
 * 
 * 
 */
public class MyOrderOfficailActivity extends BaseBBXActivity implements
		ViewPager.OnPageChangeListener {
	/**
	 * Page sizes: 100 rows are requested when flag is 1 (the ordering filter) and 10 otherwise;
	 * num_all also bounds the cache read and is the count checked to decide whether more rows may
	 * follow.
	 */
	public static int num_ing = 100;
	public static int num_all = 10;
	public static int num_all2 = num_ing;

	@InjectView(R.id.dropDownMenu)
	DropDownMenu mDropDownMenu;

	private MyViewPager mViewPager;
	private TextView tv_all, tv_gongwu, tv_putong;
	private MyPagerAdapter mMyPagerAdapter;
	private ImageView image_bar;

	/**
	 * Backs the list adapter: it is replaced on a cached read or a first page and appended to on
	 * load-more, and list view positions index into it once header rows are subtracted.
	 */
	ArrayList<OfficialOrderList> list_all = new ArrayList<OfficialOrderList>();

	private MyOrderAdapter mMyOrderAdapter_allOrder;
	private MyListView mMyListView_AllOrder;
	private PullToRefreshLayout pullToRefreshLayout_all;

	private LinearLayout layout_nodata_all;

	private MyOrderTask mMyOrderTask;

	private MyOrderDB db_myorder;
	private MyOrderingDB db_myordering;
	private MyOrderLocationsDB db_locations;
	private int bmp_width = 0, bmp_height = 0, last_id_ordering;
	/**
	 * Paging offset sent with each request; "0" marks a first-page request, and onOrderFinish
	 * checks this value to choose between replacing and appending rows.
	 */
	private String start_id = "0";

	private Handler handler = new Handler();
	private DeleteOrderTask mDeleteOrderTask;
	/**
	 * isFirst_all makes the next onReadDB follow its cache read with a network refresh; it starts
	 * true and is set again after a detail screen returns and on several push notices.
	 */
	private boolean isFirst_ing = true, isFirst_all = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before the base onCreate runs, so anything the base class does there
		// already finds this layout in place.
		setContentView(R.layout.activity_menu_myorder_officail);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		// Clears the inherited isRefreshOrder flag before the base onResume runs.
		isRefreshOrder = false;
		super.onResume();
	}

	// 状态 flag
	private int flag = -1;
	/**
	 * own_expense is -1 when a row of the first drop-down list was picked, 0 for the second list
	 * and 1 for the third; flag is the status filter, -1 meaning every status, and both values go
	 * out with each request.
	 */
	private int own_expense = -1;
	/**
	 * Current and previous tab index, kept so onPageSelected can choose the bar animation for the
	 * move between them.
	 */
	private int viewpageId = 0, oldviewpageId = 0;

	@Override
	protected void initView() {
		setTitle(true, getString(R.string.title_order),
				R.drawable.btn_top_order_s, "");
		db_myorder = new MyOrderDB(this);
		db_myordering = new MyOrderingDB(this);
		db_locations = new MyOrderLocationsDB(this);

		// initDropDown must run before initMyListView and the adapter setup, because it is what
		// finds mMyListView_AllOrder, pullToRefreshLayout_all and layout_nodata_all in the
		// inflated content view.
		initDropDown();

		initMyListView();

		mMyOrderAdapter_allOrder = new MyOrderAdapter(this, list_all);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.headerview, null);
		mMyListView_AllOrder.setAdapter(mMyOrderAdapter_allOrder);

		initswipe2();

		// Loads the cached orders with the busy dialog; since isFirst_all starts true, this read
		// is followed by a network refresh.
		onReadDB(true);
	}

	@Override
	protected void initData() {

	}

	/**
	 * Builds three filter lists as pages of a ViewPager inside a single drop-down panel whose
	 * content area holds the order list. Picking a row in any list sets own_expense by list and
	 * flag by row, clears the check mark in the other two lists, closes the menu and reloads the
	 * first page.
	 */
	public void initDropDown() {
		ArrayList<View> popupViews = new ArrayList<View>();
		ListView alltypeView = new ListView(this);
		alltypeView.setVerticalScrollBarEnabled(true);
		ArrayList<String> listType = new ArrayList<String>();
		listType.add(getString(R.string.all_order));
		listType.add(getString(R.string.unprocessed_order));
		listType.add(getString(R.string.refused_order));
		listType.add(getString(R.string.ordering));
		listType.add(getString(R.string.finish_order));
		listType.add(getString(R.string.cancel_order));
		final GirdDropDownAdapter mAllGirdDropDownAdapter = new GirdDropDownAdapter(
				this, listType);
		alltypeView.setDividerHeight(0);
		alltypeView.setAdapter(mAllGirdDropDownAdapter);

		ListView gongwutypeView = new ListView(this);
		gongwutypeView.setVerticalScrollBarEnabled(true);
		ArrayList<String> gongwulistType = new ArrayList<String>();
		gongwulistType.add(getString(R.string.all_order));
		gongwulistType.add(getString(R.string.unprocessed_order));
		gongwulistType.add(getString(R.string.refused_order));
		gongwulistType.add(getString(R.string.ordering));
		gongwulistType.add(getString(R.string.finish_order));
		gongwulistType.add(getString(R.string.cancel_order));
		final GirdDropDownAdapter mgongwuGirdDropDownAdapter = new GirdDropDownAdapter(
				this, gongwulistType);
		// The second and third lists start with no row checked (-1); the first list keeps the
		// adapter's default.
		mgongwuGirdDropDownAdapter.setCheckItem(-1);
		gongwutypeView.setDividerHeight(0);
		gongwutypeView.setAdapter(mgongwuGirdDropDownAdapter);

		ListView putongtypeView = new ListView(this);
		putongtypeView.setVerticalScrollBarEnabled(true);
		ArrayList<String> putonglistType = new ArrayList<String>();
		putonglistType.add(getString(R.string.all_order));
		putonglistType.add(getString(R.string.ordering));
		putonglistType.add(getString(R.string.finish_order));
		putonglistType.add(getString(R.string.cancel_order));
		final GirdDropDownAdapter mputongGirdDropDownAdapter = new GirdDropDownAdapter(
				this, putonglistType);
		mputongGirdDropDownAdapter.setCheckItem(-1);
		putongtypeView.setDividerHeight(0);
		putongtypeView.setAdapter(mputongGirdDropDownAdapter);

		popupViews.add(alltypeView);
		popupViews.add(gongwutypeView);
		popupViews.add(putongtypeView);

		// This panel holds the three tab labels, the sliding bar and the pager of filter lists.
		View drawdowntitle = LayoutInflater.from(context).inflate(
				R.layout.drawdowntitle, null);
		drawdowntitle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		mViewPager = (MyViewPager) drawdowntitle.findViewById(R.id.viewpager);
		ViewPagerScroller scroller = new ViewPagerScroller(this);
		// Swiping between the three filter lists takes 800 ms through the custom scroller.
		scroller.setScrollDuration(800);
		scroller.initViewPagerScroll(mViewPager);

		tv_all = (TextView) drawdowntitle.findViewById(R.id.tv_all);
		tv_gongwu = (TextView) drawdowntitle.findViewById(R.id.tv_gongwu);
		tv_putong = (TextView) drawdowntitle.findViewById(R.id.tv_putong);

		image_bar = (ImageView) drawdowntitle.findViewById(R.id.image_bar);

		initBar();

		tv_all.setOnClickListener(this);
		tv_gongwu.setOnClickListener(this);
		tv_putong.setOnClickListener(this);

		mMyPagerAdapter = new MyPagerAdapter(popupViews);
		mViewPager.setAdapter(mMyPagerAdapter);
		mViewPager.setCurrentItem(0);

		mViewPager.setOnPageChangeListener(this);

		// Row to flag for the six-row lists: 0 all (-1), 1 unprocessed (4), 2 refused (5), 3
		// ordering (1), 4 finished (2), 5 cancelled (3); for example the fourth row gives flag 1,
		// so refreshAllOrder asks for num_ing rows.
		alltypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mAllGirdDropDownAdapter.setCheckItem(position);
				mgongwuGirdDropDownAdapter.setCheckItem(-1);
				mputongGirdDropDownAdapter.setCheckItem(-1);
				own_expense = -1;
				switch (position) {
				case 0:
					flag = -1;
					break;
				case 1:
					flag = 4;
					break;
				case 2:
					flag = 5;
					break;
				case 3:
					flag = 1;
					break;
				case 4:
					flag = 2;
					break;
				case 5:
					flag = 3;
					break;
				default:
					break;
				}
				mDropDownMenu.closeMenu();
				// Tells the base layout the menu is closed, matching what the show-status listener
				// does on close.
				context.layout.setOnClose(false);
				refreshAllOrder(false);
			}
		});

		// Same row-to-flag map as the first list, but own_expense becomes 0.
		gongwutypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				mAllGirdDropDownAdapter.setCheckItem(-1);
				mgongwuGirdDropDownAdapter.setCheckItem(position);
				mputongGirdDropDownAdapter.setCheckItem(-1);
				own_expense = 0;
				switch (position) {
				case 0:
					flag = -1;
					break;
				case 1:
					flag = 4;
					break;
				case 2:
					flag = 5;
					break;
				case 3:
					flag = 1;
					break;
				case 4:
					flag = 2;
					break;
				case 5:
					flag = 3;
					break;
				default:
					break;
				}
				mDropDownMenu.closeMenu();
				context.layout.setOnClose(false);
				refreshAllOrder(false);
			}
		});

		// This list has four rows, so positions map differently: 0 all (-1), 1 ordering (1), 2
		// finished (2), 3 cancelled (3); own_expense becomes 1.
		putongtypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				mAllGirdDropDownAdapter.setCheckItem(-1);
				mgongwuGirdDropDownAdapter.setCheckItem(-1);
				mputongGirdDropDownAdapter.setCheckItem(position);
				own_expense = 1;
				switch (position) {
				case 0:
					flag = -1;
					break;
				case 1:
					flag = 1;
					break;
				case 2:
					flag = 2;
					break;
				case 3:
					flag = 3;
					break;
				default:
					break;
				}
				mDropDownMenu.closeMenu();
				context.layout.setOnClose(false);
				refreshAllOrder(false);
			}
		});

		View contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_myorder_content, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		// One empty header and one popup view: the tabbed panel is the only drop-down page.
		String[] headers = { "" };
		ArrayList<View> Views = new ArrayList<View>();
		Views.add(drawdowntitle);

		mDropDownMenu
				.setDropDownMenu(Arrays.asList(headers), Views, contentView);

		mDropDownMenu
				.setmOnShowStatusListener(new DropDownMenu.OnShowStatusListener() {
					@Override
					public void onShowStatus(boolean isShow) {
						// Keeps context.layout's close state in step with whether the drop-down is
						// showing.
						if (isShow) {
							context.layout.setOnClose(true);
						} else {
							context.layout.setOnClose(false);
						}
					}
				});

		mMyListView_AllOrder = (MyListView) contentView
				.findViewById(R.id.MyListView);
		pullToRefreshLayout_all = (PullToRefreshLayout) contentView
				.findViewById(R.id.pullToRefreshLayout);
		layout_nodata_all = (LinearLayout) contentView
				.findViewById(R.id.layout_nodata);
	}

	/**
	 * Sizes the tab indicator: its height is the bar drawable's bitmap height and its width is a
	 * third of the screen so it spans one tab; for example a 1080 px wide display gives a 360 px
	 * bar.
	 */
	public void initBar() {
		bmp_width = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar).getWidth();
		bmp_height = BitmapFactory.decodeResource(getResources(),
				R.drawable.bar).getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) image_bar.getLayoutParams();
		linearParams.height = bmp_height;
		linearParams.width = screenW / 3;
		image_bar.setLayoutParams(linearParams);
	}

	@Override
	protected void desotryItems() {

	}

	/**
	 * Pulling down reloads the first page, reaching the end loads the next one, and a tap opens a
	 * screen chosen from the order's status.
	 */
	private void initMyListView() {
		pullToRefreshLayout_all
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh(
							PullToRefreshLayout pullToRefreshLayout) {
						refreshAllOrder(true);
					}
				});
		mMyListView_AllOrder
				.setOnLoadListener(new PullableListView.OnLoadListener() {

					@Override
					public void onLoad(PullableListView pullableListView) {
						loadMoreAllOrder(true);
					}
				});

		// layout_nodata_all is shown by the list view whenever the adapter has no rows.
		mMyListView_AllOrder.setEmptyView(layout_nodata_all);
		mMyListView_AllOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The body runs only when ClickFilter.filter(1000) returns true.
				if (ClickFilter.filter(1000)) {
					int headerViewsCount = mMyListView_AllOrder
							.getHeaderViewsCount();
					// Positions count header rows, so the header count is subtracted before
					// indexing list_all.
					int newPosition = position - headerViewsCount;
					String audit_status = list_all.get(newPosition)
							.getAudit_status();
					int status = Integer.parseInt(list_all.get(newPosition)
							.getOrder_status());
					// Status 0 with audit status STATUS_AUDIT_NO opens OrderUnprocessed with
					// EXAMINE_STATUS 2; status 0 with STATUS_AUDIT_NOPASS opens it with 1.
					if (status == 0 && audit_status != null
							&& audit_status.equals(Value.STATUS_AUDIT_NO)) {
						OrderUnprocessed.setOrder(
								list_all.get(newPosition),
								list_all.get(newPosition).getOrder_id());
						context.startActivityForResult(
								new Intent(context, OrderUnprocessed.class)
										.putExtra(ExamineMsg.EXAMINE_TYPE,
												ExamineMsg.TYPE_OF).putExtra(
												ExamineMsg.EXAMINE_STATUS, 2),
								requestCode);

					} else if (status == 0 && audit_status != null
							&& audit_status.equals(Value.STATUS_AUDIT_NOPASS)) {
						OrderUnprocessed.setOrder(
								list_all.get(newPosition),
								list_all.get(newPosition).getOrder_id());
						context.startActivityForResult(
								new Intent(context, OrderUnprocessed.class)
										.putExtra(ExamineMsg.EXAMINE_TYPE,
												ExamineMsg.TYPE_OF).putExtra(
												ExamineMsg.EXAMINE_STATUS, 1),
								requestCode);
					} else {
						// Other rows: status below 10, or 21 or 24, opens the in-service screen;
						// 10 or 100 opens the evaluation screen marked finish_all; 20 or 23 opens
						// the cancel-reason screen; anything else, e.g. 22, opens evaluation with
						// no finish type. A status 0 row with some other audit status lands in the
						// first branch. All use requestCode, so onActivityResult reloads on
						// return.
						if (status < 10 || status == 21 || status == 24) {
							// 服务中
							Intent mIntent = new Intent(context,
									StartServiceActivity.class);
							mIntent.putExtra("type", 1);
							mIntent.putExtra("order_id",
									list_all.get(newPosition).getOrder_id());
							startActivityForResult(mIntent, requestCode);
						} else if (status == 100 || status == 10) {
							// 已完成
							Intent mIntent = new Intent(context,
									OrderEvaluationActivity2.class);
							mIntent.putExtra("order_id_finish",
									list_all.get(newPosition).order_id);
							mIntent.putExtra("finish_type", "finish_all");
							startActivityForResult(mIntent, requestCode);

						} else if (status == 20 || status == 23) {
							Intent mIntent = new Intent(context,
									OrderCancelReason.class);
							mIntent.putExtra("order_id",
									list_all.get(newPosition).order_id);
							startActivityForResult(mIntent, requestCode);
						} else {
							Intent mIntent = new Intent(context,
									OrderEvaluationActivity2.class);
							mIntent.putExtra("order_id_finish",
									list_all.get(newPosition).order_id);
							startActivityForResult(mIntent, requestCode);
						}

					}
				}
			}
		});
	}

	/**
	 * Gives every row one swipe button (icon_delete, 65 dp wide), and pressing it asks for
	 * confirmation before any delete request is sent.
	 */
	private void initswipe2() {
		// create a MenuCreator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackgroundColor(getResources().getColor(
						R.color.light_blue));
				openItem.setWidth(DensityUtil.dip2px(context, 65));
				openItem.setIcon(R.drawable.icon_delete);
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);

			}
		};
		mMyListView_AllOrder.setMenuCreator(creator);
		mMyListView_AllOrder
				.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
					@Override
					public void onMenuItemClick(final int position,
							SwipeMenu menu, int index) {
						// Index 0 is the only item the creator adds, the delete button.
						switch (index) {
						case 0:
							// 删除
							final MyAlertDailog dialog = new MyAlertDailog(
									context);
							Resources res = context.getResources();
							dialog.setTitle(res
									.getString(R.string.mydailog_title));
							dialog.setContent(res
									.getString(R.string.mydailog_content_delete));
							dialog.setLeftButtonText(res
									.getString(R.string.mydailog_close));
							dialog.setRightButtonText(res
									.getString(R.string.mydailog_delete));
							if (dialog != null && !dialog.isShowing()) {
								dialog.show();
							}
							dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
								@Override
								public void onClickLeft() {
									dialog.dismiss();
								}
							});

							dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
								@Override
								public void onClickRight() {
									dialog.dismiss();
									String audit_status = list_all.get(position)
											.getAudit_status();
									int status = Integer.parseInt(list_all.get(
											position).getOrder_status());
									// Some orders are refused before a request is sent: status 0
									// with STATUS_AUDIT_NO, and any status up to 10 whose audit
									// status is non-null and not STATUS_AUDIT_NOPASS. For example
									// status 10 with another audit status is refused, status 100
									// is deleted, and status 5 with a null audit status is
									// deleted.
									boolean isDel = true;

									if (status == 0
											&& audit_status != null
											&& audit_status
													.equals(Value.STATUS_AUDIT_NO)) {
										isDel = false;
									} else {
										isDel = true;
									}

									if ((audit_status != null
											&& !audit_status
													.equals(Value.STATUS_AUDIT_NOPASS)
											&& status <= 10 && !(status == 21
											|| status == 24))
											|| !isDel) {
										ToastUtil
												.showToast(context,
														R.string.ordering_no_delete);
										// The refusal toast is shown first and the swipe menu
										// closes 200 ms later.
										handler.postDelayed(new Runnable() {
											@Override
											public void run() {
												mMyListView_AllOrder
														.closeMenu();
											}
										}, 200);

									} else {
										Offciail_DelBuild mOffciail_DelBuild = new Offciail_DelBuild(
												context);
										mOffciail_DelBuild.passenger_id = mApplication
												.getUid();
										mOffciail_DelBuild.order_id = list_all
												.get(position).order_id;
										// The row position is passed along with the task;
										// onSuccess removes the entry by its order id.
										mDeleteOrderTask = new DeleteOrderTask(
												context, mOffciail_DelBuild,
												position);
										mDeleteOrderTask.execute();
									}
								}
							});
							break;
						}

					}
				});

		// Pull-to-refresh is blocked while a row is being swiped, so that gesture only opens the
		// row menu.
		mMyListView_AllOrder
				.setOnSwipeListener(new MyListView.OnSwipeListener() {
					@Override
					public void onSwipeStart(int position) {
						// swipe start
						pullToRefreshLayout_all.setIsProhibitPull(true);
					}

					@Override
					public void onSwipeEnd(int position) {
						// swipe end
						pullToRefreshLayout_all.setIsProhibitPull(false);
					}
				});
	}

	/**
	 * Requests the first page (start_id "0") for the current filter, 10 rows or 100 when flag is
	 * 1; the answer reaches onOrderFinish because this activity is set as the listener.
	 */
	public void refreshAllOrder(boolean isPull) {
		start_id = "0";
		if (loaddialog != null && !loaddialog.isShowing()) {
			loaddialog.show();
		}

		int num = num_all;
		if (flag == 1)
			num = num_ing;
		MyOrderTask.getInstance(context, num, flag, own_expense, start_id);
		MyOrderTask.setOnOrderFinishListener(this);
	}

	private void loadMoreAllOrder(boolean isAll) {
		// The offset is the number of rows already shown, e.g. 20 loaded rows send start_id "20".
		start_id = list_all.size() + "";
		int num = num_all;
		if (flag == 1)
			num = num_ing;
		MyOrderTask.getInstance(context, num, flag, own_expense, start_id);
		MyOrderTask.setOnOrderFinishListener(this);
	}

	@Override
	public void onClick(View v) {
		// The three tab labels move the filter pager, the title bar's right button opens the
		// drop-down, and any other id goes to the base handler.
		switch (v.getId()) {
		case R.id.tv_all:
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_gongwu:
			mViewPager.setCurrentItem(1);
			break;
		case R.id.tv_putong:
			mViewPager.setCurrentItem(2);
			break;
		case R.id.iv_right_sub:
			mDropDownMenu.openMenu();
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Reads up to num_all cached orders in the task's background step and replaces list_all with
	 * them; a null result leaves the list empty. isLoad only decides whether the busy dialog shows
	 * before the read.
	 */
	private void onReadDB(final boolean isLoad) {
		new AsyncTask<Void, Void, ArrayList<OfficialOrderList>>() {
			@Override
			protected void onPreExecute() {
				if (loaddialog != null && !loaddialog.isShowing() && isLoad) {
					loaddialog.show();
				}
				super.onPreExecute();
			}

			@Override
			protected ArrayList<OfficialOrderList> doInBackground(Void... params) {

				ArrayList<OfficialOrderList> list = db_myorder.onReadDB(
						MyOrderOfficailActivity.this.context, num_all);

				return list;
			}

			@Override
			protected void onPostExecute(ArrayList<OfficialOrderList> list) {
				list_all.clear();
				if (list != null) {
					list_all.addAll(list);
				}
				notifyDataSetChanged(mMyListView_AllOrder,
						mMyOrderAdapter_allOrder, list_all.size(), num_all);

				// On the first read after isFirst_all was set, the cached rows stay visible while
				// a network refresh runs with the dialog up; later reads just close the dialog.
				if (isFirst_all) {
					isFirst_all = false;
					if (loaddialog != null && !loaddialog.isShowing()) {
						loaddialog.show();
					}
					refreshAllOrder(false);
				} else {
					if (loaddialog != null) {
						loaddialog.onDismiss();
					}
				}

			}
		}.execute();
	}

	/**
	 * Both writers clear their inherited completion flag before passing the list and mHandler to
	 * the database class.
	 */
	private void onWriteDB_ing(final ArrayList<OfficialOrderList> list,
			final boolean isDelete) {
		isWriteIngFinish = false;
		db_myordering.onWriteDB_ing(this, list, isDelete, mHandler);
	}

	private void onWriteDB(final ArrayList<OfficialOrderList> list,
			final boolean isDelete) {
		isWriteFinish = false;
		db_myorder.onWriteDB(this, list, isDelete, mHandler);
	}

	public void onDeleteDB_ing() {
		db_myordering.onDelete();
	}

	public void onDeleteDB() {
		db_myorder.onDelete();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returning from any screen opened with requestCode scrolls to the top and, 300 ms later,
		// sets isFirst_all again and reloads the first page from the network.
		if (requestCode == this.requestCode) {
			// 订单详情页返回
			if (list_all.size() > 0) {
				mMyOrderAdapter_allOrder.notifyDataSetChanged();
				mMyListView_AllOrder.setSelection(0);
			}
			// 刷新数据
			if (requestCode == this.requestCode) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						isFirst_all = true;
						refreshAllOrder(true);
					}
				}, 300);
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// A delete request that has not finished is cancelled before the activity is torn down.
		if (mDeleteOrderTask != null
				&& mDeleteOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
			mDeleteOrderTask.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * Decides whether load-more may fetch again: size at least num means more rows may exist. For
	 * example 10 rows against num 10 keeps load-more on, while 7 rows turns it off.
	 */
	public void notifyDataSetChanged(MyListView mMyListView,
			BaseAdapter adapter, int size, int num) {
		onisShowNodata(adapter);
		if (size >= num) {
			mMyListView.setHasMoreData(true);
		} else {
			mMyListView.setHasMoreData(false);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Refreshes the rows without touching the load-more state, as after a delete.
	 */
	public void notifyDataSetChanged(MyListView mMyListView, BaseAdapter adapter) {
		adapter.notifyDataSetChanged();
		onisShowNodata(adapter);
	}

	public void onisShowNodata(BaseAdapter adapter) {

	}

	// 通过接口获取id和状态，搜搜该数据
	public void onSearchId(final int type, Msgs.Data msgs_data) {
		// Sets the pushed status on every row whose order id matches; type 1006 then overrides it
		// with "10". If no row matched, the cache is read again without a dialog. Any exception
		// stops the update and is ignored.
		try {
			// 通过接口获取status和id，搜搜全部订单的id，设置status
			String order_id = msgs_data.getOrder_id();
			int order_status = msgs_data.getOrder_status();
			// 全部订单
			boolean isRead = true;
			for (int i = 0; i < list_all.size(); i++) {
				if (list_all.get(i).getOrder_id().equals(order_id)) {
					list_all.get(i).setOrder_status(order_status + "");
					// 1006：提醒支付
					if (type == 1006) {
						list_all.get(i).setOrder_status("10");
					}
					
					isRead = false;
				}
			}
			
			// 列表中没有该订单，重新读取数据库
			if (isRead) {
				onReadDB(false);
			} else {
				notifyDataSetChanged(mMyListView_AllOrder,
						mMyOrderAdapter_allOrder, list_all.size(), num_all);
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onNotify(int type, JSONObject jb, Msgs.Data msgs_data) {
		// isContinue decides whether the base onNotify runs after the switch; types not listed
		// here leave it true.
		boolean isContinue = true;
		switch (type) {
		case 4:// 返回登录
			// Type 4 stops LoginService and offers exit or re-login; exit clears databases and
			// shared preferences, returns to MainActivity with extra_quit 1 and
			// FLAG_ACTIVITY_CLEAR_TOP, and finishes without transition animations.
			isContinue = false;
			stopService(new Intent(MyOrderOfficailActivity.this,
					LoginService.class));
			final MyAlertDailog dialog = new MyAlertDailog(this);
			Resources res = context.getResources();
			dialog.setTitle(res.getString(R.string.mydailog_title));
			dialog.setContent(res.getString(R.string.mydailog_content_login));
			dialog.setLeftButtonText(res.getString(R.string.mydailog_exit));
			dialog.setRightButtonText(res.getString(R.string.mydailog_relogin));
			if (dialog != null && !dialog.isShowing()) {
				dialog.show();
			}
			dialog.setOnClickLeftListener(new MyAlertDailog.onClickLeftListener() {
				@Override
				public void onClickLeft() {
					MyOrderOfficailActivity.this.stopService(new Intent(
							MyOrderOfficailActivity.this.context,
							LoginService.class));
					// 清除mDB数据
					DataCleanManager.cleanDatabases(context);
					DataCleanManager.cleanSharedPreference(context);

					Intent intent = new Intent(context, MainActivity.class);
					intent.putExtra("extra_quit", 1);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					MyOrderOfficailActivity.this.startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
					overridePendingTransition(0, 0);
				}
			});

			dialog.setOnClickRightListener(new MyAlertDailog.onClickRightListener() {
				@Override
				public void onClickRight() {
					// 重新登录
					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					startActivity(intent);
				}
			});
			break;
		case 7:
		case 20:
		case 24:
		case 201:
		case 1001:
		case 1002:
		case 1003:
		case 1004:
		case 1081:
			// For these pushes both first-load flags are reset and matching rows updated, then the
			// base handler is called here directly; isContinue is false so it is not called a
			// second time.
			isContinue = false;
			isFirst_all = true;
			isFirst_ing = true;
			// 通过接口获取status和id，搜搜全部订单的id，设置status
			onSearchId(type, msgs_data);
			//默认跳转
			super.onNotify(type,  jb,  msgs_data);
			break;
		case 8:
			isContinue = false;
			
			// The payload is parsed from the jmsg object's data string; if parsing fails, the
			// msgs_data passed in is kept.
			try {
				JSONObject json_jmsg = jb.getJSONObject(GMsg.msg_jmsg);
				JSONObject jmsg_data = new JSONObject(json_jmsg.getString(GMsg.msg_data));
				msgs_data = (Msgs.Data) new JsonBuild().getData(Msgs.Data.class, jmsg_data.toString());
			} catch (JSONException e) {		
			}
			
			// When the notice has text, the order is read from the ordering table and shown in a
			// dialog with its appointment time and its start and end cities.
			if (msgs_data != null&&msgs_data.getText()!=null) {
				MyOrderingDB db_myordering = new MyOrderingDB(context);
				OfficialOrderList mOfficialOrderList = db_myordering
						.onReadDB_ing(context, msgs_data.getOrder_id());
				String start_city = ToCity.getCity(mOfficialOrderList
						.getOrderDetail().getStart().getAddress());
				String end_city = ToCity.getCity(mOfficialOrderList
						.getOrderDetail().getEnd().getAddress());
				MyBusyDailog busyDailog = new MyBusyDailog(this);
				busyDailog.setTitle(msgs_data.getText());
				busyDailog.setContent(DateFormat
						.onDateRemove_ss(mOfficialOrderList.getAppoint_time())
						+ "\n" + start_city + "→" + end_city);
				if (busyDailog != null && !busyDailog.isShowing()) {
					busyDailog.show();
				}
			}
			break;
		case 30:
				// Types 30 and 82 reload the cache without a dialog, 82 after a toast; the reset
				// isFirst_all makes that reload also refresh from the network.
				isContinue = false;
			isFirst_all = true;
			isFirst_ing = true;
			onReadDB(false);
			break;
		case 82:
				isContinue = false;
			ToastUtil.showToast(context, R.string.toast_change);
			isFirst_all = true;
			isFirst_ing = true;
			onReadDB(false);
			break;

		case 1006://提醒支付
				// Reloads like type 30, then shows a pay dialog for the pushed order, its price
				// parsed as an integer for FormatUtil.onFormatPrice; pressing pay opens the
				// evaluation screen marked finish_ing with requestCode.
				isContinue = false;
			isFirst_all = true;
			isFirst_ing = true;
			onReadDB(false);
			if (msgs_data != null) {
				final String order_id = msgs_data.getOrder_id();
				MyOrderingDB db_myordering = new MyOrderingDB(context);
				OfficialOrderList mOfficialOrderList = db_myordering
						.onReadDB_ing(context, order_id);
				String start_city = ToCity.getCity(mOfficialOrderList
						.getOrderDetail().getStart().getAddress());
				String end_city = ToCity.getCity(mOfficialOrderList
						.getOrderDetail().getEnd().getAddress());
				MyPayOrderDailog payorder_dialog = new MyPayOrderDailog(context);
				payorder_dialog.setOrderId(order_id);
				payorder_dialog.setMoney(FormatUtil.onFormatPrice(Integer
						.parseInt(mOfficialOrderList.getPrice())));
				payorder_dialog.setContent(String.format(getString(R.string.order), DateFormat
						.onDateRemove_ss(mOfficialOrderList.getAppoint_time())
						+ "\n" + start_city + "到" + end_city));
				if (payorder_dialog != null && !payorder_dialog.isShowing()) {
					payorder_dialog.show();
				}
				payorder_dialog
						.setOnClickPayListener(new MyPayOrderDailog.onClickPayListener() {
							@Override
							public void onClickPay() {
								Intent mIntent = new Intent(context,
										OrderEvaluationActivity2.class);
								mIntent.putExtra("order_id_finish", order_id);
								mIntent.putExtra("finish_type", "finish_ing");
								context.startActivityForResult(mIntent,
										requestCode);
							}
						});
			}
			break;
		}
		if (isContinue) {
			super.onNotify(type,  jb,  msgs_data);
		}

	}


	@Override
	public void onOrderFinish(int status, int flag, int own_expense,
			ArrayList<OfficialOrderList> list) {
		// The busy dialog is closed whatever the outcome.
		if (loaddialog != null) {
			loaddialog.dismiss();
		}
		// This flag is the one the request was sent with and shadows the field; 100 rows were
		// asked for when it is 1.
		int num = num_all;
		if (flag == 1)
			num = num_ing;
		
		// Status -1 raises a network toast, 0 carries rows, and 1 ends the load with none. In each
		// case start_id "0" means the answer is a first page that replaces list_all, and any other
		// value means a load-more answer.
		switch (status) {
		case -1:
			ToastUtil.showToast(context, getString(R.string.no_network));
			if (start_id.equals("0")) {
				list_all.clear();
				pullToRefreshLayout_all.refreshFinish(1);
				notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder,
						list_all.size(), num);
			} else {
				mMyListView_AllOrder.setHasMoreData(false);
				ToastUtil.showToast(context, getString(R.string.in_the_end));
			}
			
			break;
		case 0:
			if (start_id.equals("0")) {
				list_all.clear();
				if (list != null) {
					list_all.addAll(list);
					pullToRefreshLayout_all.refreshFinish(0);
					notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder,
							list_all.size(), num);
				}
			} else {
				// An empty load-more page stops further loading; otherwise the page is appended
				// and its own size, not the total, is checked against num, e.g. 10 new rows of 10
				// keep load-more on.
				if (list == null || list.isEmpty()) {
					mMyListView_AllOrder.setHasMoreData(false);
					ToastUtil.showToast(context,
							getString(R.string.in_the_end));
				} else {
					list_all.addAll(list);
					notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder,
							list.size(), num);
				}
			}
			break;
		case 1:
			if (start_id.equals("0")) {
				list_all.clear();
				pullToRefreshLayout_all.refreshFinish(0);
				notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder,
						list_all.size(), num);
			} else {
				mMyListView_AllOrder.setHasMoreData(false);
				ToastUtil.showToast(context, getString(R.string.in_the_end));
			}
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// While isTouch is false every touch is consumed here and never reaches the views.
		if (!isTouch) {
			// 消费事件
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Cleared by onDismiss and set back 500 ms later; dispatchTouchEvent reads it.
	 */
	public boolean isTouch = true;

	// 对话框关闭后短暂屏蔽触摸
	@Override
	public void onDismiss(DialogInterface dialog) {
		// After a dialog closes, touches are ignored for 500 ms and an unfinished delete request
		// is cancelled.
		isTouch = false;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isTouch = true;
			}
		}, 500);
		if (mDeleteOrderTask != null
				&& mDeleteOrderTask.getStatus() != AsyncTask.Status.FINISHED) {
			mDeleteOrderTask.cancel(true);
		}
		super.onDismiss(dialog);
	}

	/**
	 * Sends the delete request for one order. On success, it removes the order from the local
	 * table and from list_all by its order id.
	 */
	public class DeleteOrderTask extends BaseAsyncTask {
		/**
		 * Request body holding passenger and order id; onSuccess reads its order_id to find what
		 * to remove.
		 */
		private Offciail_DelBuild mOffciail_DelBuild;
		/**
		 * Row position given at construction.
		 */
		private int delete_id;

		public DeleteOrderTask(Activity context,
				Offciail_DelBuild mOffciail_DelBuild, int delete_id) {
			super(context);
			this.mOffciail_DelBuild = mOffciail_DelBuild;
			this.delete_id = delete_id;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// Serialises the request model to JSON and builds the delete call from that string.
			String json = new JsonBuild().setModel(mOffciail_DelBuild)
					.getJsonString();
			return new Offciail_OrderDelNet(context, json);
		}

		@Override
		public void onSuccess(Object object) {
			ToastUtil.showToast(context, getString(R.string.del_success));
			// The cached row goes first, then the first list_all entry with the same order id; the
			// break means at most one row is removed.
			db_myorder.onDelete(context, mOffciail_DelBuild.order_id);
			for (int i = 0; i < list_all.size(); i++) {
				if (list_all.get(i).getOrder_id()
						.equals(mOffciail_DelBuild.order_id)) {
					list_all.remove(i);
					break;
				}
			}
			// Uses the overload without paging so load-more state is unchanged, then closes the
			// swipe menu after 200 ms.
			notifyDataSetChanged(mMyListView_AllOrder, mMyOrderAdapter_allOrder);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mMyListView_AllOrder.closeMenu();
				}
			}, 200);

		}

		@Override
		public void onFailed(int status, String msg) {
			// On failure nothing is removed; there is only the toast and the delayed menu close.
			ToastUtil.showToast(context, getString(R.string.del_fail));
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					mMyListView_AllOrder.closeMenu();
				}
			}, 200);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		// Records the new tab, highlights its label and slides the bar from the previous tab with
		// a 300 ms animation. A move from 0 to 2 uses viewpagebar_0_to_2; selecting the same tab
		// again loads no animation, so the bar stays put.
		mViewPager.setCurrentView(mMyPagerAdapter.getView(arg0));
		viewpageId = arg0;
		Animation animation = null;
		switch (arg0) {
		case 0:
			if (oldviewpageId == 2) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.viewpagebar_2_to_0);
			} else if (oldviewpageId == 1) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.viewpagebar_1_to_0);
			}
			tv_all.setTextColor(getResources().getColor(R.color.btn_nor));
			tv_gongwu.setTextColor(getResources().getColor(R.color.text_nor));
			tv_putong.setTextColor(getResources().getColor(R.color.text_nor));
			break;
		case 1:
			if (oldviewpageId == 0) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.viewpagebar_0_to_1);
			} else if (oldviewpageId == 2) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.viewpagebar_2_to_1);
			}
			tv_all.setTextColor(getResources().getColor(R.color.text_nor));
			tv_gongwu.setTextColor(getResources().getColor(R.color.btn_nor));
			tv_putong.setTextColor(getResources().getColor(R.color.text_nor));
			break;
		case 2:
			if (oldviewpageId == 0) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.viewpagebar_0_to_2);
			} else if (oldviewpageId == 1) {
				animation = AnimationUtils.loadAnimation(this,
						R.anim.viewpagebar_1_to_2);
			}
			tv_all.setTextColor(getResources().getColor(R.color.text_nor));
			tv_gongwu.setTextColor(getResources().getColor(R.color.text_nor));
			tv_putong.setTextColor(getResources().getColor(R.color.btn_nor));
			break;
		}
		if (animation != null) {
			// setFillAfter keeps the bar at the animation's end position instead of snapping back
			// to its layout place.
			animation.setFillAfter(true);
			animation.setDuration(300);
			image_bar.startAnimation(animation);
		}
		// Stored last so the next selection knows which tab the bar now sits under.
		oldviewpageId = arg0;

	}
}
