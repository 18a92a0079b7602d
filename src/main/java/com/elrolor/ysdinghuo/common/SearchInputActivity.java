/*
 * Search input screen shared by customer and order search, with the type picked by the intent's
 * "type" extra. start() opens it with an optional starting keyword. initViews reads the extras and
 * creates the history adapter. initData fills the field, sets the hint, and loads the saved
 * keywords for that type from ShareDataManager. While typing, the screen switches between the
 * history panel and a "search for this text" row. Each search hides the keyboard, saves the
 * keyword to the type's history, and opens CustomerSearchActivity or OrderSearchActivity with it.
 */
package com.elrolor.ysdinghuo.common;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.ysdinghuo.BaseActivity;
import com.elrolor.ysdinghuo.R;
import com.elrolor.ysdinghuo.common.adapter.SearchHistoryAdapter;
import com.elrolor.ysdinghuo.customer.CustomerSearchActivity;
import com.elrolor.ysdinghuo.order.OrderSearchActivity;
import com.elrolor.yunshllibrary.manager.MActivityManager;
import com.elrolor.yunshllibrary.recyclerview.OnItemClickListener;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;
import com.elrolor.yunshllibrary.view.ElroLorEditText;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_search_input)
public class SearchInputActivity extends BaseActivity {

    /**
     * Every branch that checks the type treats any value other than 1 as an order search, except
     * the hint in initData, which is set only for exactly 1 or 2.
     */
    public static final int TYPE_SEARCH_CUSTOMER=1;
    public static final int TYPE_SEARCH_ORDER=2;

    @ViewInject(R.id.recv_history)
    private RecyclerView recyclerViewHistory;
    @ViewInject(R.id.tv_cancel)
    private TextView mTextViewCancel;
    @ViewInject(R.id.edt_input)
    private ElroLorEditText editTextInput;
    @ViewInject(R.id.iv_clear)
    private ImageView imageViewClear;
    @ViewInject(R.id.iv_clear2)
    private ImageView imageViewClearHistory;
    @ViewInject(R.id.tv_history)
    private TextView textViewHistory;
    @ViewInject(R.id.tv_search_key)
    private TextView textViewSearchKey;
    @ViewInject(R.id.ll_search_key)
    private LinearLayout mLayoutSearchKey;
    @ViewInject(R.id.ll_search_history)
    private LinearLayout mLayoutSearchHistory;
    private SearchHistoryAdapter mAdapter;

    /**
     * Starting keyword from the intent, put into the field by initData; null when start() was
     * given an empty key.
     */
    private String key;
    /**
     * Saved keywords for the current type, stored as one JSON array under a per-type preference
     * key. It stays null until it is loaded or the first keyword is added. Being a set, a repeated
     * keyword is kept once and the display order is not fixed.
     */
    private Set<String> historySet;

    private int searchType=TYPE_SEARCH_CUSTOMER;

    @Override
    public boolean isBar() {
        return false;
    }

    @Override
    public void initViews() {
        if(getIntent()!=null){
            key=getIntent().getStringExtra("key");
            searchType=getIntent().getIntExtra("type",TYPE_SEARCH_CUSTOMER);
        }
        // Must be created here because both initData and the click listeners in bindEvents use
        // mAdapter.
        mAdapter = new SearchHistoryAdapter(this);
        recyclerViewHistory.setAdapter(mAdapter);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void bindEvents() {
        editTextInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows the history panel. Its label and clear icon then depend on
                // whether any saved keywords are held.
                if(TextUtil.isEmpty(s.toString())){
                    imageViewClear.setVisibility(View.GONE);
                    mLayoutSearchKey.setVisibility(View.GONE);
                    mLayoutSearchHistory.setVisibility(View.VISIBLE);
                    if(historySet==null||historySet.size()==0){
                        textViewHistory.setText("暂无搜索记录");
                        imageViewClearHistory.setVisibility(View.GONE);
                    }else{
                        textViewHistory.setText("最近搜索");
                        imageViewClearHistory.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Any text hides the history and shows a tappable row naming the typed text,
                    // worded for customers or orders by searchType.
                    imageViewClear.setVisibility(View.VISIBLE);
                    mLayoutSearchKey.setVisibility(View.VISIBLE);
                    mLayoutSearchHistory.setVisibility(View.GONE);
                    if(searchType==TYPE_SEARCH_CUSTOMER){
                        textViewSearchKey.setText("搜索与 "+s.toString()+" 相关的客户");
                    }else{
                        textViewSearchKey.setText("搜索与 "+s.toString()+" 相关的订单");
                    }
                }
            }
        });

        imageViewClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the text watcher, which switches the screen back to the
                // history panel.
                editTextInput.setText("");
            }
        });

        mTextViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        editTextInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Only the keyboard's search or done action starts a search. Other actions return
                // false so the editor's default handling still runs.
                if(actionId==EditorInfo.IME_ACTION_SEARCH||actionId==EditorInfo.IME_ACTION_DONE){
                    startSearch(editTextInput.getTextString());
                    return true;
                }
                return false;
            }
        });

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                startSearch(mAdapter.getKey(position));
            }
        });

        imageViewClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties the in-memory set and deletes the stored preference key for the
                // current type, so the history stays empty when the screen is opened again.
                if(historySet!=null){
                    historySet.clear();
                }
                if(searchType==TYPE_SEARCH_CUSTOMER){
                    ShareDataManager.getInstance().delete(SearchInputActivity.this,"customer_serach_history");
                }else{
                    ShareDataManager.getInstance().delete(SearchInputActivity.this,"order_serach_history");
                }
                mAdapter.setDatas(new ArrayList<>(historySet));
                textViewHistory.setText("暂无搜索记录");
                imageViewClearHistory.setVisibility(View.GONE);
            }
        });
        mLayoutSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startSearch(editTextInput.getTextString());
            }
        });

    }

    private void startSearch(String keyword){
        // The keyboard is hidden before the next activity starts.
        InputMethodManager imm = (InputMethodManager) editTextInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextInput.getWindowToken(), 0); //强制隐藏键盘
        // An empty keyword still opens the result screen but is not saved to history.
        addHistory(keyword);
        if(searchType==TYPE_SEARCH_CUSTOMER){
            Intent intent=new Intent(SearchInputActivity.this, CustomerSearchActivity.class);
            intent.putExtra("key",keyword);
            startActivity(intent);
        }else{
            Intent intent=new Intent(SearchInputActivity.this, OrderSearchActivity.class);
            intent.putExtra("key",keyword);
            startActivity(intent);
        }

    }

    /**
     * 添加历史记录
     */
    private void addHistory(String keyword){
        // Empty keywords are never recorded.
        if(TextUtil.isEmpty(keyword)){
            return;
        }
        if(historySet==null){
            historySet=new HashSet<>();
        }
        // Adding a keyword already in the set leaves the set unchanged, but the stored JSON is
        // still rewritten. For example, {"a"} plus "a" is saved again as ["a"].
        historySet.add(keyword);
        if(searchType==TYPE_SEARCH_CUSTOMER){
            // The whole set is written out each time, replacing the previous stored value.
            ShareDataManager.getInstance().save(this, "customer_serach_history",new Gson().toJson(historySet));
        }else{
            ShareDataManager.getInstance().save(this, "order_serach_history",new Gson().toJson(historySet));
        }

    }

    @Override
    public void initData() {
        // If the watcher from bindEvents is already attached, filling the field fires it before
        // history is loaded. The label and clear icon are then set again below from the loaded
        // set.
        editTextInput.setText(key);
        if(searchType==TYPE_SEARCH_CUSTOMER){
            editTextInput.setHint("客户名称/联系人/手机号");
        }else if(searchType==TYPE_SEARCH_ORDER){
            editTextInput.setHint("订单号/客户名称/手机号");
        }

        String historyJson;
        if(searchType==TYPE_SEARCH_CUSTOMER){
            historyJson=ShareDataManager.getInstance().getPara("customer_serach_history");
        }else{
            historyJson=ShareDataManager.getInstance().getPara("order_serach_history");
        }
        if(TextUtil.isNotEmpty(historyJson)){
            // Turns the stored JSON array back into a set of strings. Nothing stored leaves
            // historySet as it was.
            historySet= new Gson().fromJson(historyJson,new TypeToken<Set<String>>(){}.getType());
        }
        // The label, the list and the clear icon all follow the loaded set. An empty or missing
        // set shows the no-history text and hides the clear icon.
        if(historySet!=null&&historySet.size()>0){
            textViewHistory.setText("最近搜索");
            mAdapter.setDatas(new ArrayList<>(historySet));
            imageViewClearHistory.setVisibility(View.VISIBLE);
        }else{
            textViewHistory.setText("暂无搜索记录");
            imageViewClearHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Any open instance of this screen is removed through MActivityManager first, so only the new
     * one remains. The key extra is added only when it is non-empty.
     */
    public static void start(Context context, int type,String key){
        MActivityManager.getInstance().delACT(SearchInputActivity.class);
        Intent intent=new Intent(context,SearchInputActivity.class);
        intent.putExtra("type",type);
        if(TextUtil.isNotEmpty(key)){
            intent.putExtra("key",key);
        }
        context.startActivity(intent);
    }
}
