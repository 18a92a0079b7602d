/*
 * Keeps the signed-in user, company id, logo URL and each user's saved goods, viewed goods and
 * search terms in ShareDataManager storage, written as JSON with Gson. Saved and viewed goods are
 * kept as maps from goods id to goods, so adding an id that is already there replaces the entry
 * instead of adding a second one. The per-user keys begin with the client id of the stored user,
 * which getPreKey reads through getUser on every call, so setUser has to run first for a method to
 * reach that user's data. Each change loads the whole JSON value, edits it in memory and saves the
 * whole value back.
 */
package com.elrolor.ysdhlibrary.aio;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elrolor.hdbaselibrary.retrofit.ToKenUtil;
import com.elrolor.ysdhlibrary.aio.auth.bean.UserBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsBean;
import com.elrolor.ysdhlibrary.aio.goods.bean.GoodsSearchHistoryBean;
import com.elrolor.yunshllibrary.storage.ShareDataManager;
import com.elrolor.yunshllibrary.utils.TextUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AIOUserInfoUtil {
    /**
     * Company id and logo URL use fixed keys with no user prefix, so they stay the same when the
     * user changes.
     */
    public static final String KEY_COMPANY_ID = "key_company_id";
    public static final String KEY_LOGO_URL = "key_logo_url";
    /**
     * Never prefixed, because getPreKey builds the prefix from the user saved under this key.
     */
    public static final String KEY_USER = "key_user";
    public static final String KEY_COLLECT_GOODS = "key_collect_goods";
    public static final String KEY_HISTORY_GOODS = "key_history_goods";
    public static final String KEY_SEARCH_HISTORY_GOODS = "key_search_history_goods";

    /**
     * The result is put in front of each per-user key; for example, client id 12 turns
     * KEY_COLLECT_GOODS into "12key_collect_goods". With no stored user nothing is added, so every
     * call made without a user shares the same keys.
     */
    private static String getPreKey() {
        String preKey = "";
        UserBean user = getUser();
        if (user != null) {
            preKey += user.getClient_id_();
        }

        return preKey;
    }

    /**
     * 添加到用户收藏
     *
     * @param context
     * @param goods
     */
    public static void addToUserCollect(Context context, List<GoodsBean> goods) {
        // The stored value is the whole id-to-goods map as JSON, loaded in full before new entries
        // are merged in.
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<Map<Long, GoodsBean>>() {
            }.getType());
            // Gson returns null for JSON such as "null", so an empty map is used in its place and
            // the put calls below cannot fail on it.
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }

        // goods must not be null. A later item with the same id as an earlier one overwrites it in
        // the map.
        for (GoodsBean goodsBean : goods) {
            map.put(goodsBean.getId_(), goodsBean);
        }

        ShareDataManager.getInstance().save(context, getPreKey() + KEY_COLLECT_GOODS, new Gson().toJson(map));
    }

    /**
     * 收藏或取消收藏商品
     *
     * @param context
     * @param goods
     */
    public static void addOrRemoveToUserCollect(Context context, GoodsBean goods) {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<Map<Long, GoodsBean>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }

        if (goods != null) {
            // Works as a toggle keyed only on getId_(): an id already stored is removed, otherwise
            // the goods is added. For null goods the map is saved back unchanged.
            if (map.get(goods.getId_()) != null) {
                map.remove(goods.getId_());
            } else {
                map.put(goods.getId_(), goods);
            }
        }

        ShareDataManager.getInstance().save(context, getPreKey() + KEY_COLLECT_GOODS, new Gson().toJson(map));
    }

    /**
     * 商品是否已被收藏
     *
     * @param context
     * @param goods
     */
    public static boolean isGoodsCollected(Context context, GoodsBean goods) {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<Map<Long, GoodsBean>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }

        if (goods != null) {
            // Only the id is compared, so goods whose other fields differ from the stored copy
            // still count as saved.
            return map.get(goods.getId_()) != null;
        }
        return false;
    }

    /**
     * 添加到用户浏览记录
     *
     * @param context
     * @param goods
     */
    public static void addToUserHistory(Context context, GoodsBean goods) {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_HISTORY_GOODS);
        Map<Long, GoodsBean> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<Map<Long, GoodsBean>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }

        if (goods != null) {
            // Viewing the same id again replaces the stored goods instead of adding a second
            // entry. No view time is kept.
            map.put(goods.getId_(), goods);
        }

        ShareDataManager.getInstance().save(context, getPreKey() + KEY_HISTORY_GOODS, new Gson().toJson(map));
    }

    /**
     * 获取历史浏览商品
     *
     * @return
     */
    public static List<GoodsBean> getGoodsHistoryList() {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_HISTORY_GOODS);
        Map<Long, GoodsBean> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<Map<Long, GoodsBean>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }

        // Copies the map's values into a new list, so changing the list does not change what is
        // stored.
        return new ArrayList(map.values());
    }

    /**
     * 获取收藏商品列表
     *
     * @return
     */
    public static List<GoodsBean> getGoodsCollectList() {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_COLLECT_GOODS);
        Map<Long, GoodsBean> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<Map<Long, GoodsBean>>() {
            }.getType());
            if (map == null) {
                map = new HashMap<>();
            }
        } else {
            map = new HashMap<>();
        }
        return new ArrayList(map.values());
    }

    /**
     * 保存公司ID
     *
     * @param context
     * @param companyId
     */
    public static void setCompanyId(Context context, long companyId) {
        // Zero or negative ids are ignored and the previously saved id is kept.
        if (companyId > 0) {
            ShareDataManager.getInstance().save(context, KEY_COMPANY_ID, companyId);
        }
    }

    /**
     * 保存logo 的url
     *
     * @param context
     * @param url
     */
    public static void setLogoUrl(Context context, String url) {
        if (TextUtil.isNotEmpty(url)) {
            ShareDataManager.getInstance().save(context, KEY_LOGO_URL, url);
        } else {
            // A null or empty URL is saved as an empty string, which clears any earlier logo.
            ShareDataManager.getInstance().save(context, KEY_LOGO_URL, "");
        }
    }

    /**
     * 获取公司ID
     */
    public static long getCompanyId() {
        return ShareDataManager.getInstance().getParaLong(KEY_COMPANY_ID);
    }


    /**
     * 获取logo URL
     */
    public static String getLogoUrl() {
        return ShareDataManager.getInstance().getPara(KEY_LOGO_URL);
    }


    /**
     * 设置用户信息
     *
     * @param context
     * @param user
     */
    public static void setUser(Context context, UserBean user) {
        // Also saves the access and refresh tokens through ToKenUtil. A null user clears both
        // tokens and the stored user, so getPreKey then adds nothing and the per-user keys point
        // at the shared set.
        if (user != null) {
            ToKenUtil.saveToken(user.getToken_());
            ToKenUtil.saveRefreshToken(user.getRefresh_token_());
            ShareDataManager.getInstance().save(context, KEY_USER, new Gson().toJson(user));
        } else {
            ToKenUtil.saveToken("");
            ToKenUtil.saveRefreshToken("");
            ShareDataManager.getInstance().save(context, KEY_USER, "");
        }

    }


    /**
     * 获取用户信息
     */
    public static UserBean getUser() {
        String str = ShareDataManager.getInstance().getPara(KEY_USER);
        // Returns null when nothing is stored, which is the case getPreKey checks for.
        if (TextUtil.isNotEmpty(str)) {
            return new Gson().fromJson(str, new TypeToken<UserBean>() {
            }.getType());
        } else {
            return null;
        }
    }

    /**
     * 添加到搜索记录
     *
     * @param context
     * @param searchBean
     */
    public static void addToSearchHistory(Context context, GoodsSearchHistoryBean searchBean) {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_SEARCH_HISTORY_GOODS);
        // Maps each search term to its time. A TreeMap keeps the terms in alphabetical order
        // rather than time order, and searching a term again only updates its time. searchBean
        // must not be null.
        TreeMap<String, Long> map;
        if (TextUtil.isNotEmpty(s)) {
            map = new Gson().fromJson(s, new TypeToken<TreeMap<String, Long>>() {
            }.getType());
            if (map == null) {
                map = new TreeMap<>();
            }
        } else {
            map = new TreeMap<>();
        }
        map.put(searchBean.getKey(), searchBean.getTime());

        ShareDataManager.getInstance().save(context, getPreKey() + KEY_SEARCH_HISTORY_GOODS, new Gson().toJson(map));
    }

    /**
     * 获取搜索历史
     *
     * @param key
     * @return
     */
    public static List<Map.Entry<String, Long>> getSearchHistory(String key) {
        String s = ShareDataManager.getInstance().getPara(getPreKey() + KEY_SEARCH_HISTORY_GOODS);
        TreeMap<String, Long> map = new TreeMap<>();
        TreeMap<String, Long> history;
        if (TextUtil.isNotEmpty(s)) {
            history = new Gson().fromJson(s, new TypeToken<TreeMap<String, Long>>() {
            }.getType());
            if (history == null) {
                history = new TreeMap<>();
            }
        } else {
            history = new TreeMap<>();
        }

        // A non-empty key keeps only the terms that contain it. For example, with {"desk lamp":2,
        // "lamp":1}, the key "lamp" returns both entries, "desk lamp" first by TreeMap order,
        // while "desk" returns only "desk lamp". An empty key returns the whole history.
        if (TextUtil.isNotEmpty(key)) {
            if (history != null && history.size() > 0) {
                for (Map.Entry<String, Long> tempEntry : history.entrySet()) {
                    if (TextUtil.isNotEmpty(tempEntry.getKey()) && tempEntry.getKey().contains(key)) {
                        map.put(tempEntry.getKey(), tempEntry.getValue());
                    }

                }
            }
        } else {
            map = history;
        }
        // The entries are copied into a new list, still in the alphabetical order of the terms.
        return new ArrayList(map.entrySet());
    }

    /**
     * 清空搜索历史
     *
     * @param context
     */
    public static void cleanSearchHistory(Context context) {
        // Deletes only the search-history key of the current user prefix. Saved and viewed goods
        // are kept.
        ShareDataManager.getInstance().delete(context, getPreKey() + KEY_SEARCH_HISTORY_GOODS);
    }
}
