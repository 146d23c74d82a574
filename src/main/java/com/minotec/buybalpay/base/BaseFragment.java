/*
 * Base fragment that captures the host context and BaseApplaction in onCreate. It builds its view
 * by calling initData, initViews and initWidgetActions in that order. It offers MyDialog show and
 * dismiss helpers, plus judgePro, which reads the audit progress from the shared BaseBean to
 * decide whether to continue or to prompt.
 */
package com.minotec.buybalpay.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minotec.buybalpay.weight.MyDialog;

public abstract  class BaseFragment extends Fragment {

    /** 上下文*/
    protected Context mContext;

    /**
     * Set in onCreate by casting the host activity's application, so the app must run as
     * BaseApplaction.
     */
    protected BaseApplaction app ;

    private MyDialog dialog;

    private boolean isDissProgress=false;

    protected abstract View initViews(LayoutInflater inflater,ViewGroup convertview, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initWidgetActions();

    public void dialogShow(Boolean isdone, MyDialog.CallBack callBack, String msg, String cencal, String done,
                           int mMode) {
        // An empty done label uses the two-argument show with message and cancel only; otherwise
        // the done label and mMode are passed as well.
        dialog = MyDialog.getDialog(getActivity(), isdone, false);
        dialog.setOnClick(callBack);
        if (TextUtils.isEmpty(done)) {
            dialog.show(msg, cencal);
        }else{
            dialog.show(msg, cencal, done,mMode);
        }
    }

    /**
     * Closing goes through the static MyDialog.dissmess; the field only checks that this fragment
     * has opened a dialog.
     */
    public void dialogDiss(){
        if(dialog!=null){
            MyDialog.dissmess();
        }
    }

    /**
     * 判断账户审核状态，审核通过("3")时返回true，否则弹出对应提示
     */
    public boolean judgePro(MyDialog.CallBack callBack) {
            // TextUtils.equals accepts null. "0" prompts to complete info (mode 0), "3" returns
            // true with no dialog, and "5" prompts to redo info (mode 4). Any other value, null
            // included, shows the in-review notice with only a confirm button (mode 1). Every path
            // except "3" returns false.
            boolean passed = false;
            if (TextUtils.equals("0", app.getBaseBean().getProgress_audit())) {
                dialogShow(true, callBack, "你还没有完善信息，立即去完善", "取消",
                        "完善",0);
            } else if (TextUtils.equals("3", app.getBaseBean().getProgress_audit())) {
                passed = true;
            } else if (TextUtils.equals("5", app.getBaseBean().getProgress_audit())) {
                dialogShow(true, callBack, "抱歉，您的信息未审核通过，请重新完善信息",
                        "取消", "重新完善",4);
            } else {
                dialogShow(false, callBack, "您的信息还在审核中，请耐心等待",
                        "确定", "",1);
            }

        return passed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        app = (BaseApplaction) getActivity().getApplication();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData runs before initViews, so it cannot touch views that initViews has not created
        // yet.
        initData();
        View view = initViews(inflater, container, savedInstanceState);
        initWidgetActions();
        return view;
    }
}
