/*
 * Binds one withdrawal record: total amount, diamonds applied for, diamonds left, status text,
 * failure message and creation time.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sylavex.lib.bean.WithdrawlHistoryBean;

import java.util.List;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<WithdrawlHistoryBean, BaseViewHolder> {
    private List<WithdrawlHistoryBean> withdrawList;
    private Context context;

    public WithdrawHistoryAdapter(Context context, int layoutResId, @Nullable List<WithdrawlHistoryBean> withdrawList) {
        super(layoutResId, withdrawList);
        this.withdrawList = withdrawList;
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawlHistoryBean item) {
        // A null record skips binding, so the recycled row keeps its previous texts.
        if (item == null) {
            return;
        }
        // An amount of 100, for example, reads "提现总价: 100".
        helper.setText(R.id.tv_amount, "提现总价: " + item.getAmount());
        helper.setText(R.id.tv_apply_num, "申请提现钻石数: " + item.getApplyNum());
        helper.setText(R.id.tv_rest_num, "剩余提现钻石数: " + item.getRestNum());
        helper.setText(R.id.tv_status, item.getStatusDesc());
        helper.setText(R.id.tv_failMsg, item.getFailMsg());
        helper.setText(R.id.tv_createdTime, item.getCreatedTime());
    }
}
