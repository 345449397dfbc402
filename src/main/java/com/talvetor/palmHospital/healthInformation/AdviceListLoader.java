/*
 * Loads the next page of advice articles for AdviceListFragment by advancing the fragment's page
 * counter and asking the server for that page, and returns null once every page has been loaded.
 */
package com.talvetor.palmHospital.healthInformation;

import android.content.Context;

import com.talvetor.common.util.ExceptionLoader;
import com.talvetor.server.entity.AdviceEntity;
import com.talvetor.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class AdviceListLoader extends ExceptionLoader {
    final AdviceListFragment fragment;

    AdviceListLoader(AdviceListFragment fragment, Context context, List list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public Object loadData() throws OperationFailedException, JSONException {
        return loadNextPage();
    }

    public List<AdviceEntity> loadNextPage() throws OperationFailedException, JSONException {
        //第一次加载当前为0，最大页也为0，所以需要重新赋值再调用接口
        List<AdviceEntity> tmp;
        // With totalPage 3 and currentPage 3, this returns null without calling the server.
        // totalPage 0 means nothing has loaded yet, so the first call always goes on: currentPage
        // goes from 0 to 1 and page 1 is requested.
        if (fragment.pageInfo.totalPage!=0 && fragment.pageInfo.totalPage
                == fragment.pageInfo.currentPage) {
            tmp = null;
        } else {
            fragment.pageInfo.currentPage++;
            // The response replaces pageInfo entirely, so its totalPage and currentPage drive the
            // check on the next call.
            fragment.pageInfo = fragment.serverApi.listArticles(fragment.pageInfo);
            fragment.getListView().setTotalPageNumber(fragment.pageInfo.totalPage);
            tmp = fragment.pageInfo.advices;
        }
        return tmp;
    }
}
