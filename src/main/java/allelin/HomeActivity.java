/*
 * Shows a paged list of goods that can be narrowed by type, brand and style, and sends chosen
 * goods to single or batch label printing. initViews finds the views, attaches the goods adapter
 * and seeds each filter list with an "all" entry. bindEvents wires refresh, selection, filter tabs
 * and print actions, and initData loads page 1 and the company name. getData reads the shared
 * currentPage and the three chosen filters; its success path replaces or appends rows, then
 * setMoreListener decides whether more pages can be asked for. Both print paths require
 * READ_PHONE_STATE, which initViews requests up front.
 */
package allelin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.malinskiy.superrecyclerview.OnMoreListener;
import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.elrolor.hdbaselibrary.common.callback.YRequestCallback;
import com.elrolor.hdbaselibrary.common.entity.PageDataBean;
import com.elrolor.hdbaselibrary.common.toast.ToastManager;
import com.elrolor.hdbaselibrary.print.entity.LabelBean;
import com.elrolor.hdbaselibrary.ui.YSCheckBox;
import com.elrolor.hdbaselibrary.userinfo.bean.UserInfoBean;
import com.elrolor.ysdhlibrary.R;
import com.elrolor.ysdhlibrary.YSSDK;
import com.elrolor.ysdhlibrary.oauth.OAuthService;
import com.elrolor.ysdinghuo.print.BatchPrintActivity;
import com.elrolor.ysdinghuo.print.GoodsLabelPreviewActivity;
import com.elrolor.yunshllibrary.permission.MPermission;

import java.util.ArrayList;
import java.util.List;

import allelin.bean.BrandBean;
import allelin.bean.GoodsFieldBean;
import allelin.bean.SimpleGoodsBean;
import allelin.bean.StyleBean;
import allelin.bean.TypeBean;
import allelin.service.GoodsService;

public class HomeActivity extends BaseActivity {

    /**
     * Filter tab codes 1, 2 and 3; a currentFilter of 0 means no tab is open, and setCurrentFilter
     * treats only values 1 to 3 as a tab.
     */
    private static final int TYPE = 1;
    private static final int BRAND = TYPE+1;
    private static final int STYLE = BRAND+1;
    private SuperRecyclerView mRecyclerViewGoods;
    private YSCheckBox mCheckBoxAllCheck;
    private TextView mTextViewAllCheck;

    private LinearLayout mLayoutType;
    private TextView mTextViewType;
    private ImageView mImageViewType;

    private LinearLayout mLayoutBrand;
    private TextView mTextViewBrand;
    private ImageView mImageViewBrand;

    private LinearLayout mLayoutStyle;
    private TextView mTextViewStyle;
    private ImageView mImageViewStyle;

    private LinearLayout mLayoutFilter;

    private ListView mListView;

    private View mViewBottom;

    private ImageView mImageViewSetting;
    private TextView tv_batch_print;
    private View mView;
    private RelativeLayout rl_back_area;

    private TextView textViewCompanyName;
    private GoodsFilterAdapter mFilterAdapter;

    private HomeGoodsAdapter mAdapter;

    /**
     * Which filter tab is open: TYPE, BRAND, STYLE or 0. The shared filter list's click handler
     * reads it at click time to know which choice to store.
     */
    private int currentFilter;
    /**
     * Chosen filter values; a null one sends id 0 to the goods query in getData.
     */
    private GoodsFieldBean typeFilter;
    private GoodsFieldBean brandFilter;
    private GoodsFieldBean styleFilter;
    /**
     * Options for each filter dropdown; index 0 is the "all" entry added in initViews, and nothing
     * here removes or replaces it.
     */
    private List<StyleBean> styleList;
    private List<BrandBean> brandList;
    private List<TypeBean> typeList;
    @Override
    public int getLayout() {
        return R.layout.layout_activity_home_print;
    }

    /**
     * bindEvents dereferences mAdapter and the views found here, so this must run before it.
     */
    @Override
    public void initViews() {
        mRecyclerViewGoods = findView(R.id.recv_goods);
        mCheckBoxAllCheck = findView(R.id.checkbox_all_check);
        mTextViewAllCheck = findView(R.id.tv_all_check);

        mLayoutType = findView(R.id.ll_type);
        mTextViewType = findView(R.id.tv_type);
        mImageViewType = findView(R.id.iv_type);
        mLayoutBrand = findView(R.id.ll_brand);
        mTextViewBrand = findView(R.id.tv_brand);
        mImageViewBrand = findView(R.id.iv_brand);
        mLayoutStyle = findView(R.id.ll_style);
        mTextViewStyle = findView(R.id.tv_style);
        mImageViewStyle = findView(R.id.iv_style);
        mLayoutFilter = findView(R.id.ll_filter);
        mListView = findView(R.id.listview);
        mViewBottom = findView(R.id.view_bottom);
        mImageViewSetting = findView(R.id.iv_setting);

        tv_batch_print=findView(R.id.tv_batch_print);
        textViewCompanyName=findView(R.id.tv_company_name);
        rl_back_area=findView(R.id.rl_back_area);
        mAdapter = new HomeGoodsAdapter(this);
        mRecyclerViewGoods.setAdapter(mAdapter);
        mRecyclerViewGoods.setLayoutManager(new LinearLayoutManager(this));
        // Each list starts with exactly one entry, which is how getFilterData tells an unfetched
        // list: types are fetched while the list has size 1, brands and styles while entry 0's
        // getChild() is null.
        styleList=new ArrayList<>();
        styleList.add(new StyleBean("全部风格",null));
        brandList=new ArrayList<>();
        brandList.add(new BrandBean("全部品牌",null));
        typeList=new ArrayList<>();
        typeList.add(new TypeBean("全部分类",null));
        // Requests phone-state permission at start; both print actions check it again and only
        // show a toast when it is missing.
        MPermission.with(this)
                .permissions(Manifest.permission.READ_PHONE_STATE)
                .request();
    }
    @Override
    public void bindEvents() {
        // Pull-to-refresh resets to page 1, so getData's success path replaces the rows rather
        // than appending to them.
        mRecyclerViewGoods.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=1;
                getData();
            }
        });
        rl_back_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Unselecting any row clears the select-all box, but selecting rows never sets it, even
        // when every row ends up selected.
        mAdapter.setOnClickListener(new HomeGoodsAdapter.OnClickListener() {
            @Override
            public void onPrint(SimpleGoodsBean bean) {
                // A denied permission shows a toast and stops; a granted one opens the goods'
                // label preview.
                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showToast(HomeActivity.this,"请先开启电话信息相关权限");
                    return;
                }
                GoodsLabelPreviewActivity.start(HomeActivity.this, new LabelBean(bean.getQCode(), bean.getCode(), bean.getFormatSize()));
            }

            @Override
            public void onSelectChange(boolean isSelect) {
                if(!isSelect){
                    mCheckBoxAllCheck.setChecked(false);
                }
            }
        });
        // Tapping the label and tapping the box run the same toggle. The box's current state
        // decides whether all rows are cleared or all are selected, and the box is then set to
        // match.
        mTextViewAllCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCheckBoxAllCheck.isCheck()){
                    mAdapter.cancelAll();
                    mCheckBoxAllCheck.setChecked(false);
                }else{
                    mAdapter.selectAll();
                    mCheckBoxAllCheck.setChecked(true);
                }
            }
        });
        mCheckBoxAllCheck.setOnCheckClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mCheckBoxAllCheck.isCheck()){
                    mAdapter.cancelAll();
                    mCheckBoxAllCheck.setChecked(false);
                }else{
                    mAdapter.selectAll();
                    mCheckBoxAllCheck.setChecked(true);
                }
            }
        });
        // Each tab closes its own list if it is already open and otherwise switches to itself. For
        // example, with BRAND open, tapping the type tab gives setCurrentFilter(TYPE).
        mLayoutType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFilter==TYPE){
                    setCurrentFilter(0);
                }else{
                    setCurrentFilter(TYPE);
                }
            }
        });
        mLayoutBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFilter==BRAND){
                    setCurrentFilter(0);
                }else{
                    setCurrentFilter(BRAND);
                }
            }
        });
        mLayoutStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentFilter==STYLE){
                    setCurrentFilter(0);
                }else{
                    setCurrentFilter(STYLE);
                }
            }
        });
        // Touching the area below the filter list closes whichever list is open.
        mViewBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setCurrentFilter(0);
            }
        });
        mImageViewSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_batch_print.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {
                // Batch print needs the same permission as single print plus a selection.
                // getSelectGoodsList returns null, not an empty list, when nothing is selected.
                if (ActivityCompat.checkSelfPermission(HomeActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    ToastManager.getInstance().showToast(HomeActivity.this,"请先开启电话信息相关权限");
                    return;
                }
                List<SimpleGoodsBean> goods = mAdapter.getSelectGoodsList();
                if (goods == null) {
                    ToastManager.getInstance().showToast(HomeActivity.this,"请选择要打印的商品");
                    return;
                }
                BatchPrintActivity.start(HomeActivity.this, goods);
            }
        });
    }

    /**
     * Points the chosen tab's arrow up and the others down. Any value outside 1 to 3 points all
     * arrows down and hides the list. For 1 to 3 it shows the list, creates the shared filter
     * adapter on first use and loads that tab's options into it.
     */
    private void setCurrentFilter(int type){
        currentFilter=type;
        if(type==TYPE){
            mImageViewType.setImageResource(R.mipmap.common_icon_arrow_up);
            mImageViewBrand.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewStyle.setImageResource(R.mipmap.library_common_icon_arrow_down);
        }else if(type==BRAND){
            mImageViewType.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewBrand.setImageResource(R.mipmap.common_icon_arrow_up);
            mImageViewStyle.setImageResource(R.mipmap.library_common_icon_arrow_down);
        }else if(type==STYLE){
            mImageViewType.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewBrand.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewStyle.setImageResource(R.mipmap.common_icon_arrow_up);
        }else{
            mImageViewType.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewBrand.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mImageViewStyle.setImageResource(R.mipmap.library_common_icon_arrow_down);
            mLayoutFilter.setVisibility(View.GONE);
        }
        if(type>0&&type<4) {
            // 显示筛选条件列表
            mLayoutFilter.setVisibility(View.VISIBLE);
            // One adapter and listener serve all three tabs and are made only once. Later calls
            // reuse them, and getFilterData just swaps the adapter's data.
            if(mFilterAdapter==null){
                mFilterAdapter=new GoodsFilterAdapter(HomeActivity.this);
                mFilterAdapter.setOnItemClickListener(new GoodsFilterAdapter.OnItemClick() {
                    @Override
                    public void onItemClick(GoodsFieldBean bean) {
                        // The picked value must be stored before setCurrentFilter(0), because that
                        // call resets the currentFilter this branch reads. The goods are then
                        // reloaded from page 1 with the new filters.
                        if(currentFilter==TYPE){
                            typeFilter = bean;
                            mTextViewType.setText(bean.getName());
                        } else if(currentFilter==BRAND){
                            brandFilter = bean;
                            mTextViewBrand.setText(bean.getName());
                        } else if(currentFilter==STYLE){
                            styleFilter = bean;
                            mTextViewStyle.setText(bean.getName());
                        }
                        setCurrentFilter(0);
                        currentPage=1;
                        getData();

                    }
                });
                mListView.setAdapter(mFilterAdapter);
            }
            getFilterData(type);
        }
    }
    /**
     * Shows the cached options for the tab, or fetches them first if they are not yet loaded.
     * Every callback path (success, failure or exception) still hands the list to the adapter, so
     * at least the "all" entry appears. Fetched types are appended to typeList, while fetched
     * brands and styles are passed to setData on entry 0.
     */
    private void getFilterData(int filter) {
        if(filter==TYPE){
            // Size 1 means only the "all" entry is present. An empty or failed reply leaves the
            // size at 1, so the next open fetches again.
            if (typeList.size() == 1) {
                //没有数据，需要去请求
                YSSDK.getService(GoodsService.class).getTypeList(new YRequestCallback<List<TypeBean>>() {
                    @Override
                    public void onSuccess(List<TypeBean> typeBeen) {
                        // Fetched types are appended after the "all" entry, so that entry stays at
                        // index 0; an answer to an earlier open that already filled the list adds nothing.
                        if (typeBeen != null&&typeBeen.size()>0&&typeList.size()==1) {
                            typeList.addAll(typeBeen);
                        }
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(typeList);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(HomeActivity.this,message);
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(typeList);
                        }
                    }
                    @Override
                    public void onException(Throwable throwable) {
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(typeList);
                        }
                    }
                });

            } else {
                //有数据，直接显示
                if (mFilterAdapter != null) {
                    mFilterAdapter.setDatas(typeList);
                }
            }
        }else if(filter==BRAND){
            // Brand options are not appended to brandList. The whole reply goes to setData on the
            // "all" entry, and a fetch is made while that entry's getChild() is null.
            if (brandList.get(0).getChild() == null) {
                //没有数据，需要去请求
                YSSDK.getService(GoodsService.class).getBrandList(new YRequestCallback<List<BrandBean>>() {
                    @Override
                    public void onSuccess(List<BrandBean> brandBeen) {
                        brandList.get(0).setData(brandBeen);
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(brandList);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(HomeActivity.this,message);
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(brandList);
                        }
                    }
                    @Override
                    public void onException(Throwable throwable) {
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(brandList);
                        }
                    }
                });

            } else {
                //有数据，直接显示
                if (mFilterAdapter != null) {
                    mFilterAdapter.setDatas(brandList);
                }
            }
        }else if(filter==STYLE){
            // Style options follow the brand scheme: the fetch is gated on entry 0's getChild(),
            // and the reply is stored on that entry via setData.
            if (styleList.get(0).getChild() == null) {
                //没有数据，需要去请求
                YSSDK.getService(GoodsService.class).getStyleList(new YRequestCallback<List<StyleBean>>() {
                    @Override
                    public void onSuccess(List<StyleBean> styleBeen) {
                        styleList.get(0).setData(styleBeen);
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(styleList);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastManager.getInstance().showToast(HomeActivity.this,message);
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(styleList);
                        }
                    }
                    @Override
                    public void onException(Throwable throwable) {
                        if (mFilterAdapter != null) {
                            mFilterAdapter.setDatas(styleList);
                        }
                    }
                });

            } else {
                //有数据，直接显示
                if (mFilterAdapter != null) {
                    mFilterAdapter.setDatas(styleList);
                }
            }
        }
    }
    /**
     * Page to request next, starting at 1. Refreshing or picking a filter resets it to 1, and the
     * more-listener increments it before each further fetch.
     */
    private int currentPage=1;
    /**
     * Requests currentPage with the brand, type and style ids, using 0 for any unset filter. Page
     * 1 replaces the adapter rows and later pages are appended. setMoreListener then stops the
     * refresh indicator and decides on paging.
     */
    private void getData() {
        YSSDK.getService(GoodsService.class).getGoodsList(currentPage, brandFilter == null ? 0 : brandFilter.getId(), typeFilter == null ? 0 : typeFilter.getId(), styleFilter == null ? 0 : styleFilter.getId(), new YRequestCallback<PageDataBean<SimpleGoodsBean>>() {
            @Override
            public void onSuccess(PageDataBean<SimpleGoodsBean> pageDataBean) {
                if (currentPage == 1) {
                    mAdapter.setDatas(pageDataBean.getDatas());
                } else {
                    mAdapter.addDatas(pageDataBean.getDatas());
                }
                setMoreListener(pageDataBean);
            }
            @Override
            public void onFailed(int code, String message) {
                // Failures show a toast and stop the refresh indicator; the list keeps what it showed.
                mRecyclerViewGoods.setRefreshing(false);
                ToastManager.getInstance().showToast(message);
            }

            // Exceptions show a fixed message, whereas failures show the server's message.
            @Override
            public void onException(Throwable throwable) {
                mRecyclerViewGoods.setRefreshing(false);
                ToastManager.getInstance().showToast("获取商品失败");
            }
        });
    }
    private long firstTime = 0;

    /**
     * Keeps load-more active while the server's total exceeds the rows held. For example, with a
     * total of 45 and 20 rows loaded, the listener stays. Once a later page brings the rows to 45,
     * the listener is removed and its progress hidden.
     */
    private void setMoreListener(PageDataBean<SimpleGoodsBean> pageDataBean) {
        mRecyclerViewGoods.setRefreshing(false);
        if (pageDataBean.getTotalSize() > mAdapter.getItemCount()) {
            mRecyclerViewGoods.setupMoreListener(new OnMoreListener() {
                @Override
                public void onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxLastVisiblePosition) {
                    currentPage++;
                    getData();
                }
            }, 1);
        } else {
            mRecyclerViewGoods.removeMoreListener();
            mRecyclerViewGoods.hideMoreProgress();
        }
    }
    /**
     * Loads page 1 with no filters set, and shows the user's company name, or a fixed title when
     * no user info is available.
     */
    @Override
    public void initData() {

        getData();
        UserInfoBean userInfoBean = YSSDK.getService(OAuthService.class).getUserInfo();
        if(userInfoBean!=null){
            textViewCompanyName.setText(userInfoBean.getCompany_name_());
        }else{
            textViewCompanyName.setText("标签打印");
        }
    }


    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean isBar() {
        return false;
    }

    /**
     * Back closes the screen directly, even while a filter list is open.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
