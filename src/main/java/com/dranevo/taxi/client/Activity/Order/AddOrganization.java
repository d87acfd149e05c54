/*
 * Screen where the user builds a list of organization units, each with a head count, and returns
 * that list to the caller. Startup reads the caller's extras, requests the path to depart_id, and
 * then loads the root's children into the first column. With automatic set, each response
 * preselects the child whose id is on that path and requests the next layer, so the columns open
 * along the path. Layers 0 and 1 use the fixed lv_ju and lv_bu columns; deeper layers get columns
 * added to layout_org, tracked by four index-aligned lists. Pressing btn_add merges or appends an
 * org_id/org_name/org_num map, capped by totalnum, and confirm hands the list back.
 */
package com.dranevo.taxi.client.Activity.Order;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dranevo.androidapi.util.ToastUtil;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORG;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_ORGChilds;
import com.dranevo.api.sdk.model.official.passanger.Return.Official_OrgPath;
import com.dranevo.taxi.client.Activity.Base.BaseBBXActivity;
import com.dranevo.taxi.client.Adapter.AddOrganizationAdapter;
import com.dranevo.taxi.client.Adapter.OrganizationAdapter;
import com.dranevo.taxi.client.Task.MyORGChildsTask;
import com.dranevo.taxi.client.Task.MyORGPathTask;
import com.dranevo.taxi.client.Task.MyORGTask;
import com.dranevo.taxi.client.Util.MyDisplayMetrics;
import com.dranevo.taxi.client.widget.DropDown.DropDownMenu;
import com.dranevo.taxi.client.widget.ScrollView.MyHorizontalScrollView;
import com.dranevo.taxi.official.R;
import com.example.mylistview.pullListView.PullToRefreshLayout;
import com.example.mylistview.swipemenu.MyListView;
import com.example.mylistview.swipemenu.SwipeMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机构单位的界面
 */
public class AddOrganization extends BaseBBXActivity implements MyORGTask.OnORGListener, MyORGChildsTask.OnORGChildsListener, MyORGPathTask.OnOrgPathListener {
    /**
     * Container holding the columns; dynamic ones start at child index DEFAULT_ORG, so a dynamic
     * column's child index equals its layer number.
     */
    private LinearLayout layout_org;
    // 单位名称Adapter
    private AddOrganizationAdapter adapter_ju,adapter_bu,adapter_num;
    // 单位名称集合
    private List<Official_ORGChilds.Childs> list_ju,list_bu;
    /**
     * Head-count choices as text, from "1" up to the number still available; rebuilt each time the
     * menu is opened from the title.
     */
    private List<String> list_num;

    // 添加机构的listview
    public ListView lv_num,lv_ju, lv_bu;
    View contentView;
    /**
     * list_org_view, list_org_adapter, list_org_data and LAYER describe the dynamic columns index
     * by index: entry i of each belongs to the same column, so every add or remove must touch all
     * four together.
     */
    private List<ListView> list_org_view = new ArrayList<ListView>();
    private List<AddOrganizationAdapter> list_org_adapter = new ArrayList<AddOrganizationAdapter>();
    private List<List<Official_ORGChilds.Childs> > list_org_data = new ArrayList<List<Official_ORGChilds.Childs> >();

    private int DEFAULT_ORG = 2; //动态添加的第一个机构列表在布局中的位置

	@InjectView(R.id.dropDownMenu)
	DropDownMenu mDropDownMenu;
	/**
	 * Units chosen so far; each map has keys org_id, org_name and org_num, the last an integer as
	 * text that onAlreadyAddedNum parses.
	 */
	private List<Map<String, String>> list_organization = new ArrayList<Map<String, String>>();

	private MyHorizontalScrollView mMyHorizontalScrollView;
	private OrganizationAdapter mOrganizationAdapter;
    
    private Button btn_add;
    Button confirm;

    private String root_org_id,depart_id; //机构根id和部门ID

    private int LAYER_FIRST = 0;// 当前列表的层数
    private int LAYER_SECOND = 1;// 当前列表的层数
    /**
     * Layer number of each dynamic column, equal to its child index in layout_org (DEFAULT_ORG
     * plus its position), e.g. [2, 3] for two columns; layers 0 and 1 are lv_ju and lv_bu and
     * never appear here.
     */
    private List<Integer> LAYER = new ArrayList<Integer>();

	private String jump_type = "";// 页面跳转类型
	/**
	 * Upper bound on the summed org_num of all entries; stays 0 if extra_num is missing or not a
	 * number.
	 */
	private int totalnum; // 可选人数
	/**
	 * Screen width in pixels; every column is given a third of it.
	 */
	private int width = 0;
	private LayoutInflater inflater;
	/**
	 * Ids from the depart_id path response; while columns load with automatic set, a child whose
	 * id is in here is selected.
	 */
	private List<String> path = new ArrayList<String>(); //历史路径
    private String split = "-"; //分割标示符
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// width is read before super.onCreate; setViewWidth divides it by three, so it has to be
		// set before any column is sized.
		setContentView(R.layout.activity_menu_myorder_officail);
		width = MyDisplayMetrics.getWidth(this);
		super.onCreate(savedInstanceState);
		inflater =  LayoutInflater.from(context);
	}
	
	@Override
	protected void initView() {
		setTitle2(true, getString(R.string.title_addorg), -1, getString(R.string.title_right_add));
		// One try covers all extras: if any lookup throws (no extras, or extra_num not numeric),
		// the assignments after it are skipped and those fields keep their defaults. extra_list
		// may also come back null, which initListView replaces with an empty list.
		try {
			totalnum = Integer.parseInt(getIntent().getExtras().getString("extra_num"));
			jump_type = getIntent().getExtras().getString("extra_type");
			root_org_id = getIntent().getExtras().getString("root_org_id");
			depart_id = getIntent().getExtras().getString("depart_id");
			list_organization = (List<Map<String, String>>) getIntent().getSerializableExtra("extra_list");
		} catch (Exception e) {
		}

		// initDropDown must run first: it inflates contentView, which initListView reads its list
		// and empty view from.
		initDropDown();
		initListView();
	}
	@Override
	protected void initData() {
		// The path result arrives in onOrgPathFinish, which starts loading the columns.
		MyORGPathTask.getInstance(context,depart_id,0);
		MyORGPathTask.setOnOrgPathListener(this);
	}

	/*
	* 机构单位的下拉跟上拉视图
	* */
	private void initDropDown() {
	    ArrayList<View> Views = new ArrayList<View>();
	    // The drop-down panel holds the two fixed columns, the head-count list and layout_org for
	    // deeper columns.
	    View dropview = LayoutInflater.from(context).inflate(
	    R.layout.drop_addorganization, null);
	    btn_add = (Button)dropview.findViewById(R.id.btn_add);
	    btn_add.setOnClickListener(this);
	    // lv_ju and lv_bu each sit inside an included layout, so the inner lv_org list is looked
	    // up within it.
	    lv_ju = ((ListView) dropview.findViewById(R.id.lv_ju).findViewById(R.id.lv_org));
	    lv_bu = ((ListView) dropview.findViewById(R.id.lv_bu).findViewById(R.id.lv_org));
	    lv_num = ((ListView) dropview.findViewById(R.id.lv_num));
        layout_org = (LinearLayout)dropview.findViewById(R.id.layout_org);
        mMyHorizontalScrollView = (MyHorizontalScrollView)dropview.findViewById(R.id.horizontalscrollview);

        setViewWidth(lv_ju);
        setViewWidth(lv_bu);

	    list_ju = new ArrayList<Official_ORGChilds.Childs>();
	    adapter_ju = new AddOrganizationAdapter(context, AddOrganizationAdapter.TYPE_JU, list_ju);
	    lv_ju.setAdapter(adapter_ju);

	    list_bu = new ArrayList<Official_ORGChilds.Childs>();
	    adapter_bu = new AddOrganizationAdapter(context, AddOrganizationAdapter.TYPE_BU, list_bu);
	    lv_bu.setAdapter(adapter_bu);
	    
	    list_num = new ArrayList<String>();
	    // Choices 1 through totalnum, e.g. totalnum 3 gives "1", "2", "3"; none when totalnum is
	    // 0.
	    for(int i=1;i<=totalnum;i++){
	    	list_num.add(i+"");
	    }
	    adapter_num = new AddOrganizationAdapter(context, list_num);
	    lv_num.setAdapter(adapter_num);

	    Views.add(dropview);
	    String[] headers ={""};
	    contentView = LayoutInflater.from(context).inflate(R.layout.activity_addorganization, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
	    // A single empty header, one panel (dropview) and contentView as the page under the menu.
	    mDropDownMenu.setDropDownMenu(Arrays.asList(headers), Views, contentView);
	    mDropDownMenu.setmOnShowStatusListener(new DropDownMenu.OnShowStatusListener() {
			@Override
			public void onShowStatus(boolean isShow) {
				// The title's right text doubles as the open/closed state: onClick and onfinish
				// compare it with title_right_add to decide whether to open the menu or close it.
				if (isShow) {
					setTitle2(true, getString(R.string.title_addorg), -1, getString(R.string.title_right_cancel));
				} else {
					setTitle2(true, getString(R.string.title_addorg), -1, getString(R.string.title_right_add));
				}
			}
	    });
	    confirm = (Button)contentView.findViewById(R.id.confirm);
	    confirm.setOnClickListener(this);
   
	    /***********************listview点击事件********************************/
	    lv_ju.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	            // Single selection: only the tapped row is marked. Choosing a top-level unit drops
	            // every dynamic column from layer 2 on and loads layer 1; because automatic is
	            // false, that response then clears any dynamic columns left.
	            for (int i = 0; i < list_ju.size(); i++) {
	                if (i == position) {
	                    adapter_ju.isSelected.put(i, true);
	                } else {
	                    adapter_ju.isSelected.put(i, false);
	                }
	            }
	            adapter_ju.notifyDataSetChanged();
	            lv_bu.setLayoutTransition(getLayoutTransition());
	            removeAllViews(false,LAYER_SECOND + 1);
                getORGChilds(list_ju.get(position).getId(),LAYER_SECOND, false);
	        }
	    });
	    lv_bu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	        	// Tapping the selected row again deselects it and drops the deeper columns;
	        	// tapping another row selects it and loads layer 2 for it.
	        	if(position != adapter_bu.getSelectedId()){
	        		for (int i = 0; i < list_bu.size(); i++) {
		                if (i == position) {
		                    adapter_bu.isSelected.put(i, true);
		                } else {
		                    adapter_bu.isSelected.put(i, false);
		                }
		            }
	                getORGChilds(list_bu.get(position).getId(),LAYER_SECOND + 1, false);
	        	}else{
	        		adapter_bu.isSelected.put(position, false);
	        		removeAllViews(false,LAYER_SECOND + 1);
	        	}
                // Transition is turned off here; lv_ju's handler turns one on for lv_bu before
                // reloading it.
                lv_bu.setLayoutTransition(null);
	            adapter_bu.notifyDataSetChanged();
	        }
	    });
	    lv_num.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        @Override
	        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
	            for (int i = 0; i < list_num.size(); i++) {
	                if (i == position) {
	                    adapter_num.isSelected.put(i, true);
	                } else {
	                    adapter_num.isSelected.put(i, false);
	                }
	            }
	            // Uses the adapter's notifyDataSetChanged(int) overload with the tapped position.
	            adapter_num.notifyDataSetChanged(position);
	        }
	    });
	}

    /*
    * 对所以listview设置点击事件
    * */
    public void setListOrgItemClick(){
        // Each listener captures the column's list, adapter and layer as they are now, so this
        // must run again whenever an adapter is replaced or columns are added or removed, as
        // removeAllViews, addViews and onORGChildsFinish do.
        for(int index = 0;index < LAYER.size();index++){
            final int id = index;
            final ListView listview = list_org_view.get(id);
            final AddOrganizationAdapter adapter = list_org_adapter.get(id);
            final List<Official_ORGChilds.Childs> list_childs = list_org_data.get(id);
            final int layer = LAYER.get(id);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Same toggle as lv_bu: tap a new row to load layer+1 for it, tap the selected
                    // row to deselect it and drop the columns from layer+1 on.
                    if(position != adapter.getSelectedId()){
                        for (int i = 0; i < list_childs.size(); i++) {
                            if (i == position) {
                                adapter.isSelected.put(i, true);
                            } else {
                                adapter.isSelected.put(i, false);
                            }
                        }
                        getORGChilds(list_childs.get(position).getId(),layer+1, false);
                    }else{
                        adapter.isSelected.put(position, false);
                        removeAllViews(false,layer+1);
                    }
                    listview.setLayoutTransition(null);
                    // Setting the adapter again redraws the column with the new selection marks.
                    listview.setAdapter(adapter);
                }
            });
        }
    }

	//添加机构listview
	public void initListView(){
		mMyListView = (MyListView) contentView.findViewById(R.id.MyListView);
		pullToRefreshLayout = ((PullToRefreshLayout) contentView.findViewById(R.id.pullToRefreshLayout));

		// A missing extra_list leaves this null; it is replaced so the add and count code always
		// has a list.
		if(list_organization == null)
			list_organization = new ArrayList<Map<String,String>>();
		mOrganizationAdapter = new OrganizationAdapter(context, list_organization);
		mMyListView.setAdapter(mOrganizationAdapter);
		// Goes through the helper so confirm is hidden when the starting list is empty.
		notifyDataSetChanged(mOrganizationAdapter);
		mMyListView.hideLoad();
		mMyListView.hideRefresh();
		LinearLayout layout_nodata = (LinearLayout) contentView.findViewById(R.id.layout_nodata);
		mMyListView.setEmptyView(layout_nodata);
		initswipe();
	}
	
	@Override
	public void initswipe() {
		super.initswipe();
		mMyListView.setOnMenuItemClickListener(new MyListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(final int position,
					SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Menu item 0 deletes the entry; the helper hides confirm when the last one
					// goes, and the swipe menu closes 200 ms later.
					list_organization.remove(position);
					notifyDataSetChanged(mOrganizationAdapter);
					Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							mMyListView.closeMenu();
						}
					}, 200);
					break;
				default:
					break;
				}
			}
		});
	}
	
    /*
    * 刷新列表，无数据时隐藏完成按钮
    * */
    private void notifyDataSetChanged(BaseAdapter adapter){
    	adapter.notifyDataSetChanged();
    	if(adapter.getCount() <= 0)confirm.setVisibility(View.GONE);
    	else confirm.setVisibility(View.VISIBLE);
    	
    }
    /*
    * 设置listvie的宽度
    * */
    public void setViewWidth(View v){
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
        // Precondition: v's layout params are RelativeLayout.LayoutParams, or the cast fails. Each
        // column gets a third of the screen, e.g. 1080 px gives 360 px.
        linearParams.width = width/3;
        v.setLayoutParams(linearParams);
    }
    
    /*
    * 请求机构数据
    * */
    private void getORGChilds(String org_id, int LAYER,boolean automatic){
        // This activity is the listener; its onORGChildsFinish places the result by layer and
        // preselects path items when automatic is set.
        MyORGChildsTask.getInstance(context, org_id, LAYER,automatic);
        MyORGChildsTask.setOnORGChildsListener(this);
    }
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left://返回
			onfinish();
			break;
		case R.id.tv_right2://添加事件
			// A title showing title_right_add means the menu is closed, so open it; otherwise the
			// tap closes it.
			if(tv_right2.getText().toString().equals(context.getString(R.string.title_right_add))){
				btn_add.setEnabled(true);
				list_num.clear();
				// Only the remaining head count is offered, e.g. totalnum 4 with 3 already added
				// leaves just "1"; at 0 or below the menu stays shut.
				int mtotalnum = totalnum - onAlreadyAddedNum();
				if(mtotalnum > 0){
					for(int i=1;i<=mtotalnum;i++){
				    	list_num.add(i+"");
				    }
					adapter_num.notifyDataSetChanged(0);
					mDropDownMenu.openMenu();
					setOnCloseSwipeLayout(true);

					// Scroll fully right after 500 ms so the deepest column is in view once the
					// menu is open.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							mMyHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
						}
					}, 500);
				}else{
					ToastUtil.showToast(context, "已达到该车型的最大人数限制");
				}
			}else{
				mDropDownMenu.closeMenu();
				setOnCloseSwipeLayout(false);
			}
			break;
		case R.id.confirm://完成事件  
			// Returns jump_type unchanged and the current list under extra_list; resultCode comes
			// from the base activity.
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("extra_type", jump_type);
			intent.putExtras(bundle);
			intent.putExtra("extra_list", (Serializable) list_organization);
			setResult(resultCode, intent);
			finish();
			break;
		case R.id.btn_add://添加机构事件
			// org_id ends as the deepest selected level: the top-level id, replaced by the
			// second-level id, replaced by the last dynamic column that has a selection.
			String ju = "";
	        String ju_id = "";
	        if (list_ju != null && !list_ju.isEmpty()&&adapter_ju.getSelectedId()>=0) {
	            ju = list_ju.get(adapter_ju.getSelectedId()).getName();
	        }
	        if (list_ju != null && !list_ju.isEmpty()&&adapter_ju.getSelectedId()>=0) {
	            ju_id = list_ju.get(adapter_ju.getSelectedId()).getId();
	        }
	        String bu = "";
	        String bu_id = "";
	        if (list_bu != null && !list_bu.isEmpty()&&adapter_bu.getSelectedId()>=0) {
	            bu = list_bu.get(adapter_bu.getSelectedId()).getName();
	        }
	        if (list_bu != null && !list_bu.isEmpty()&&adapter_bu.getSelectedId()>=0) {
	            bu_id = list_bu.get(adapter_bu.getSelectedId()).getId();
	        }
	        // Stays "0" when no count is selected, and that value is what gets stored.
	        String num = "0";
	        if (list_num != null && !list_num.isEmpty()&&adapter_num.getSelectedId()>=0) {
	            num = list_num.get(adapter_num.getSelectedId());
	        }
	
	        int id = -1;
	        String org_id = "";
            String org_name = "";
	        if(ju_id != null && !ju_id.equals("")){
            	org_id = ju_id;
            }
            if(bu_id != null && !bu_id.equals("")){
                org_id = bu_id;
            }
            // org_name joins names with split, e.g. ju "A", bu "B" and "C" selected in the first
            // dynamic column give "A-B-C".
            if(ju != null && !ju.equals("")){
                org_name = ju;
            }
            if(bu != null && !bu.equals("")){
                org_name += split + bu;
            }
	        // Scanning from the deepest column back makes the first selected one found win; id
	        // then marks how many dynamic names are appended.
	        for(int i = list_org_adapter.size()-1;i >= 0; i--){
	            if(list_org_adapter.get(i).getSelectedId() != -1){
	                id = i;
	                org_id = list_org_data.get(i).get(list_org_adapter.get(i).getSelectedId()).getId();
	                break;
	            }
	        }
	        for(int i = 0; i <= id;i++){
	            org_name += split + list_org_data.get(i).get(list_org_adapter.get(i).getSelectedId()).getName();
	        }
	        
	        //判断机构是否重复添加
	        for(int i = 0;i < list_organization.size();i++){
	            if(list_organization.get(i).get("org_id").equals(org_id)){
	                onAlreadyAdded(i,num);
	                return ;
	            }
	        }
	        // Rejects when the new total would exceed totalnum, e.g. totalnum 5, 3 already added
	        // and num "3" gives 6; break leaves the menu open for another choice.
	        int numble = onAlreadyAddedNum();
	        if(Integer.parseInt(num)+numble > totalnum){
	        	ToastUtil.showToast(context, "人数已经超过了");
	        	break;
	        }
	        // Disabled until the menu is opened again from the title, where it is re-enabled.
	        btn_add.setEnabled(false);
	        mDropDownMenu.closeMenu();

	        Map<String, String> map = new HashMap<String, String>();
	        map.put("org_id", org_id);
	        map.put("org_name", org_name);
	        map.put("org_num", num+"");
	        list_organization.add(map);
	        notifyDataSetChanged(mOrganizationAdapter);
			break;
		}
	}

    /*
    * 机构已存在时，累加其人数
    * */
    public void onAlreadyAdded(int i,String num){
        // Replaces entry i with a new map instead of editing it, keeping id and name and summing
        // the counts, e.g. stored "2" plus num "3" gives "5". It closes the menu but does not
        // disable btn_add.
        Map<String, String> map = new HashMap<String, String>();
        map.put("org_id", list_organization.get(i).get("org_id"));
        map.put("org_name", list_organization.get(i).get("org_name"));
        int count = Integer.parseInt(list_organization.get(i).get("org_num"));
        map.put("org_num", String.valueOf(Integer.parseInt(num)+count));
        list_organization.set(i,map);
        notifyDataSetChanged(mOrganizationAdapter);
        mDropDownMenu.closeMenu();
    }
    
    /*
    * 统计已添加机构的总人数
    * */
    public int onAlreadyAddedNum(){
        // Sum of org_num over all entries, 0 for an empty list; an org_num that is not an integer
        // makes parseInt throw.
        int numble = 0;
        for(int i = 0;i < list_organization.size();i++){
            numble += Integer.parseInt(list_organization.get(i).get("org_num"));
        }
        return numble;
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back goes through onfinish so an open menu is closed first; every other key returns
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onfinish();
			result = true;
		}
		return result;
	}

	@Override
	public void onfinish() {
		// Menu closed: leave the screen. With an empty list, a result carrying that empty list is
		// set first; with entries, no result is set here.
		if(tv_right2.getText().toString().equals(context.getString(R.string.title_right_add))){
			if (list_organization == null || list_organization.isEmpty()) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("extra_type", jump_type);
				intent.putExtras(bundle);
				intent.putExtra("extra_list", (Serializable) list_organization);
				setResult(resultCode, intent);
			}
			super.onfinish();
		}else{
			// Menu open: back only closes it.
			mDropDownMenu.closeMenu();
			setOnCloseSwipeLayout(false);
		}
	}

    /*
    * 删除单位布局---传递进来的Layer必须为之前listview的层数
    * isAll为true时清空全部
    * */
    public void removeAllViews(boolean isAll,int Layer){
        // Partial mode finds the first dynamic column whose layer equals Layer and drops it and
        // all after it from the four lists and from layout_org, e.g. LAYER [2, 3, 4] with Layer 3
        // gives id 1, count 2 and removeViews(3, 2). A layer with no column removes nothing.
        if(!isAll){
            int id = -1;
            int count = 0;
            for(int i = 0;i < LAYER.size();i++){
                if(Layer == LAYER.get(i).intValue()){
                    id = i;
                    count = LAYER.size() - i;
                    break;
                }
            }
            if(id != -1){
                //清空数据
                for(int i = list_org_view.size() -1 ;i >=id;i--){
                    list_org_view.remove(i);
                }
                for(int i = list_org_adapter.size() -1 ;i >=id;i--){
                    list_org_adapter.remove(i);
                }
                for(int i = list_org_data.size() -1 ;i >=id;i--){
                    list_org_data.remove(i);
                }
                for(int i = LAYER.size() -1 ;i >=id;i--){
                    LAYER.remove(i);
                }
                Log.e("",LAYER+"//////////"+Layer);
                // Layer is used as the child index, which holds because each dynamic column's
                // layer is its child index.
                layout_org.removeViews(Layer, count);
            }
        }else{
            // Full mode ignores Layer and removes every dynamic column starting at child
            // DEFAULT_ORG.
            layout_org.removeViews(DEFAULT_ORG, LAYER.size());
            list_org_view.clear();
            list_org_adapter.clear();
            list_org_data.clear();
            LAYER.clear();
        }
        setListOrgItemClick();
    }
    /*
    * 创建LinearLayout布局，并存储
    * */
    public void addViews(final List<Official_ORGChilds.Childs> list ,boolean automatic){
        // Appends a column after the last dynamic one. Its layer comes from its position
        // (DEFAULT_ORG plus the column count), not from the requested layer, so the two agree when
        // the response is for the layer right after the last column, e.g. columns at 2 and 3 and a
        // response for layer 4.
        int Selected = -1;
        List<Official_ORGChilds.Childs> list_childs = new ArrayList<Official_ORGChilds.Childs> ();
        View view = inflater.inflate(R.layout.listview_org,null);
        ListView lv_org = (ListView) view.findViewById(R.id.lv_org);
        setViewWidth(lv_org);
        layout_org.addView(view,DEFAULT_ORG + list_org_view.size());
        LAYER.add(DEFAULT_ORG + list_org_view.size());
        list_org_view.add(lv_org);
        new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mMyHorizontalScrollView.fullScroll(View.FOCUS_RIGHT);
			}
		},500);

        // The response list itself is stored, so later refills in onORGChildsFinish change it in
        // place.
        list_childs = list;
        list_org_data.add(list_childs);

        // When loading automatically, the first child found in path is selected and its children
        // are requested at once.
        if(automatic){
            for (int i = 0; i < list_childs.size(); i++) {
                if (path.contains(list_childs.get(i).getId())) {
                    Selected = i;
                    getORGChilds(list_childs.get(Selected).getId(), LAYER.get(LAYER.size()-1) + 1, true);
                    break;
                }
            }
        }
        
        
        AddOrganizationAdapter org_adapter = new AddOrganizationAdapter(context, AddOrganizationAdapter.TYPE_BU, list_childs);
        list_org_adapter.add(org_adapter);
        final  ListView listview_org = list_org_view.get(list_org_view.size()-1);
        listview_org.setAdapter(org_adapter);
        
        // Rebinding gives the new column its tap handler.
        setListOrgItemClick();
        // Highlights and scrolls to the preselected row.
        if(Selected >= 0 && automatic){
            org_adapter.notifyDataSetChanged(Selected);
            listview_org.setSelection(Selected);
        }
    }
	/*
	 * 机构单位接口返回
	 */

	@Override
	public void onORGChildsFinish(Official_ORGChilds mOfficial_ORGChilds, int layer, boolean automatic) {
		int defaultRootSelected = -1;
		int defaultDepartSelected = -1;
		// A null response changes nothing.
		if (mOfficial_ORGChilds == null) {
		} else {
			List<Official_ORGChilds.Childs> list = mOfficial_ORGChilds.getList();
			// Layer 0 fills lv_ju; with automatic set, the first item on path is selected and
			// layer 1 is requested for it. A user-driven load clears all dynamic columns.
			if (layer == LAYER_FIRST) {
				list_ju.clear();
				list_ju.addAll(list);
				if(automatic){
					for (int i = 0; i < list_ju.size(); i++) {
						if (path.contains(list_ju.get(i).getId())) {
							defaultRootSelected = i;
		                    getORGChilds(list_ju.get(defaultRootSelected).getId(), LAYER_SECOND, true);
		                    break;
						}
					}
				}
				if (defaultRootSelected >= 0 && automatic) {
		            adapter_ju.notifyDataSetChanged(defaultRootSelected);
		            lv_ju.setSelection(defaultRootSelected);
				} else {
					adapter_ju.notifyDataSetChanged();
				}

                if(!automatic) removeAllViews(true,0);
			} else if (layer == LAYER_SECOND) {
				list_bu.clear();
				list_bu.addAll(list);
				if(automatic){
					for (int i = 0; i < list_bu.size(); i++) {
		                if (path.contains(list_bu.get(i).getId())) {
		                    defaultDepartSelected = i;
		                    getORGChilds(list_bu.get(defaultDepartSelected).getId(), LAYER_SECOND + 1, true);
		                    break;
		                }
		            }
				}
				if (defaultDepartSelected >= 0 && automatic) {
                    adapter_bu.notifyDataSetChanged(defaultDepartSelected);
                    lv_bu.setSelection(defaultDepartSelected);
				}else{
	                adapter_bu.notifyDataSetChanged(-1);
				}
                if(!automatic) removeAllViews(true, 0);
			} else if (list != null && !list.isEmpty()) {
				if (LAYER != null && !LAYER.isEmpty() && LAYER.contains(layer)) {
				    for(int z = 0;z < LAYER.size();z++){
				        if(layer == LAYER.get(z)){
				            int Selected = -1;
				            ListView listview_org = list_org_view.get(z);
				            // The stored list is cleared and refilled in place, so listeners that
				            // captured it see the new children; the adapter is new, so the
				            // listeners are rebound below.
				            List<Official_ORGChilds.Childs> list_childs = new ArrayList<Official_ORGChilds.Childs> ();
				            list_childs = list_org_data.get(z);
				            list_childs.clear();
				            list_childs.addAll(list);
				            list_org_data.set(z,list_childs);
				            AddOrganizationAdapter org_adapter = new AddOrganizationAdapter(context, AddOrganizationAdapter.TYPE_BU, list_childs);
				            list_org_adapter.set(z, org_adapter);
				            
				            if(automatic){
			                    for (int i = 0; i < list_childs.size(); i++) {
			                        if (path.contains(list_childs.get(i).getId())) {
			                            Selected = i;
			                            getORGChilds(list_childs.get(Selected).getId(), LAYER.get(z) + 1, true);
			                            break;
			                        }
			                    }
				            }

				            listview_org.setLayoutTransition(getLayoutTransition());
			                listview_org.setAdapter(org_adapter);
				            
				            if(Selected >= 0 && automatic){
			                    org_adapter.notifyDataSetChanged(Selected);
			                    listview_org.setSelection(Selected);
				            }
                            setListOrgItemClick();
                            // A user-driven refill drops the columns below it.
                            if(!automatic) removeAllViews(false,layer+1);
				            // LAYER values are distinct, so only one column can match and the
				            // search stops.
				            return;
				        }
				    }
				}else{
					addViews(list ,automatic);
				}
			} else {
                // No children: a user-driven load drops the column for this layer and any deeper,
                // so a leaf unit leaves no empty column.
                if(!automatic) removeAllViews(false, layer);
			}
		}
	}

	@Override
	public void onOrgPathFinish(Official_OrgPath mOfficial_OrgPath) {	
		// Path ids are appended to path; a null response leaves it unchanged and loading goes on
		// anyway.
		if(mOfficial_OrgPath != null && mOfficial_OrgPath.getList() != null){
			for(int i=0;i<mOfficial_OrgPath.getList().size();i++){
				path.add(mOfficial_OrgPath.getList().get(i).getId());
			}
		}

        // With a root from the extras, its children load at once; otherwise MyORGTask looks up the
        // current user's root first and loading continues in onORGFinish.
        if(root_org_id != null && !root_org_id.equals("")){
            getORGChilds(root_org_id, LAYER_FIRST,true);
        }else{
            MyORGTask.getInstance(context, mApplication.getUid());
            MyORGTask.setOnORGListener(this);
        }
	}
	
    @Override
    public void onORGFinish(Official_ORG mOfficial_ORG) {
    	// Layer 0 load with automatic on, the same as in onOrgPathFinish.
    	root_org_id = mOfficial_ORG.getRoot_org_id();
		getORGChilds(root_org_id, LAYER_FIRST,true);
    }

    public LayoutTransition getLayoutTransition(){
        // Each of the four default animators is read and set back, so the result behaves like a
        // default LayoutTransition; a new instance is made on every call.
        LayoutTransition mTransitioner = new LayoutTransition();
        Animator appearingAnim = mTransitioner.getAnimator(LayoutTransition.APPEARING);
        mTransitioner.setAnimator(LayoutTransition.APPEARING, appearingAnim);
        Animator disappearingAnim = mTransitioner.getAnimator(LayoutTransition.DISAPPEARING);
        mTransitioner.setAnimator(LayoutTransition.DISAPPEARING, disappearingAnim);
        Animator changingAppearingAnim = mTransitioner.getAnimator(LayoutTransition.CHANGE_APPEARING);
        mTransitioner.setAnimator(LayoutTransition.CHANGE_APPEARING, changingAppearingAnim);
        Animator changingDisappearingAnim = mTransitioner.getAnimator(LayoutTransition.CHANGE_DISAPPEARING);
        mTransitioner.setAnimator(LayoutTransition.CHANGE_DISAPPEARING, changingDisappearingAnim);
        return mTransitioner;
    }
}
