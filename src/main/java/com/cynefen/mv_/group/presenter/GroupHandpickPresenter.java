/*
 * Keeps an in-memory list of handpick items for a view and fills it from a callback-based list
 * API. refresh replaces the whole list, loadMore appends the page after the last item, and
 * loadNewer prepends items before the first. All three parse the JSON result string themselves and
 * act only when resultCode is 200, then tell the view which range changed and tell the state view
 * whether the list is empty. Failures open a retry dialog that repeats the same call. The hasMore
 * flag is shared state: loadMore clears it on a short page, and a refresh result sets it again.
 */
package com.cynefen.mv_.group.presenter;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.cynefen.mv_.group.contract.GroupFollowView;
import com.cynefen.mv_.group.ui.GroupHandpickView;
import com.cynefen.mv_.model.api.BaseApiClient;
import com.cynefen.mv_.model.api.group.GroupHandpickApi;
import com.cynefen.mv_.model.api.group.net.GroupHandpickListApi;
import com.cynefen.mv_.model.dto.group.GroupHandpick;
import com.cynefen.mv_.view.PromptView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupHandpickPresenter implements GroupFollowView {

    private GroupHandpickView view;
    private PromptView stateView;
    /**
     * The one list this presenter owns; every callback edits it in place, and showHandpicks hands
     * this same object to the view.
     */
    private List<GroupHandpick> handpicks;
    private GroupHandpickApi api;
    /**
     * Gates loadMore and starts true, so the first page after a refresh can be requested.
     */
    private boolean hasMore = true;

    public GroupHandpickPresenter(GroupHandpickView view, PromptView stateView) {
        this.stateView = stateView;
        this.view = view;
        handpicks = new ArrayList<>();
        api = new GroupHandpickListApi();
    }

    /**
     * isRefresh only sets the state view's mode here, and it is kept so the retry dialog can
     * repeat the call with the same flag.
     */
    @Override
    public void refresh(final boolean isRefresh) {
        stateView.setState(isRefresh,false);
        api.loadHandpicks(new BaseApiClient.ApiCallback() {
            // Only onFailure and onResult do anything in this callback.
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(String message) {
                // The second argument tells the dialog whether the list is still empty, and
                // clicking it retries with the same isRefresh.
                stateView.showDialog(message, handpicks.isEmpty(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh(isRefresh);
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResult(String result) {
                try {
                    JSONObject resultObject = new JSONObject(result);
                    int resultCode = resultObject.getInt("resultCode");
                    // A non-200 code returns before the list or hasMore is touched, so the
                    // previous contents stay as they were.
                    if (resultCode != 200) {
                        return;
                    }
                    // The handpicks array is turned into typed items with fastjson; a missing
                    // handpicks key throws JSONException and skips the update.
                    List<GroupHandpick> items = JSON.parseArray(resultObject.get("handpicks").toString(), GroupHandpick.class);
                    // Clearing and then adding keeps the same list object rather than swapping in
                    // a new one.
                    handpicks.clear();
                    handpicks.addAll(items);
                   view.refresh();
                    stateView.setVisible(handpicks.isEmpty());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after a 200 result and also after a JSONException, and it re-enables
                // loadMore.
                hasMore = true;
            }
        });


    }


    /**
     * Pages on from the last held item; with hasMore false or an empty list it returns without a
     * request. Direction 0 goes to loadHandpickAt here, and 1 goes there in loadNewer.
     */
    @Override
    public void loadMore() {
        if (hasMore) {
            GroupHandpick tail = null;
            if (!handpicks.isEmpty()) {
                tail = handpicks.get(handpicks.size() - 1);
            }
            if (tail == null) {
                return;
            }
            stateView.setState(false,true);
            api.loadHandpickAt(tail, 0, new BaseApiClient.ApiCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String message) {
                    stateView.showDialog(message, handpicks.isEmpty(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadMore();

                        }
                    });

                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(String result) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        int resultCode = resultObject.getInt("resultCode");
                        if (resultCode == 200) {
                            List<GroupHandpick> items = JSON.parseArray(resultObject.get("handpicks").toString(), GroupHandpick.class);
                            // start is the old size. For example, 10 held plus 2 returned gives
                            // updateHandpick(10, 12), and since 2 is under 3, hasMore turns false.
                            int start = handpicks.size();
                            handpicks.addAll(items);
                            stateView.setVisible(handpicks.isEmpty());
                            view.updateHandpick(start, handpicks.size());
                            // a page shorter than 3 items means there is nothing more to load
                            if (items.size() < 3) {
                                hasMore = false;
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * With nothing held it falls back to refresh(false); otherwise it asks for items relative to
     * the first one.
     */
    @Override
    public void loadNewer() {
        GroupHandpick head = null;
        if (!handpicks.isEmpty()) {
            head = handpicks.get(0);
        }
        if (head == null) {
            refresh(false);
        } else {
            stateView.setState(false,false);
            api.loadHandpickAt(head, 1, new BaseApiClient.ApiCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String message) {
                    stateView.showDialog(message, handpicks.isEmpty(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadNewer();

                        }
                    });
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onResult(String result) {
                    try {
                        JSONObject resultObject = new JSONObject(result);
                        int resultCode = resultObject.getInt("resultCode");
                        if (resultCode == 200) {
                            List<GroupHandpick> items = JSON.parseArray(resultObject.get("handpicks").toString(), GroupHandpick.class);
                            // New items go to the front in the order the server sent them, and the
                            // view is told with 0 and items.size().
                            handpicks.addAll(0, items);
                            view.updateHandpick(0, items.size());
                            stateView.setVisible(handpicks.isEmpty());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Passes the presenter's own list object to the view.
     */
    @Override
    public void showHandpicks() {
         view.showHandpicks(handpicks);
    }

    @Override
    public void onDestroy() {

    }


}
