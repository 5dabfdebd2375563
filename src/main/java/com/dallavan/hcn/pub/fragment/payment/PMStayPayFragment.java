/*
 * onCreateView wires the list, reads hosVo and the user's mpiId, then starts GetFeeTask. That task
 * posts hospital, patient and payStatus() and refills the fees list that FeeAdapter reads. A
 * subclass changes only payStatus; the "1" returned by PMAlreadyPayFragment changes the query and
 * also hides each row's pay button. A row click opens the fee detail, while the pay button builds
 * a summary for PMPayFalseActivity. The task is tied to the view's life, so onDestroyView hands it
 * to AsyncTaskUtil.cancelTask.
 */
package com.dallavan.hcn.pub.fragment.payment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.util.AsyncTaskUtil;
import com.dallavan.hcn.pub.AppApplication;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.app.payment.PMPayDetailActivity;
import com.dallavan.hcn.pub.activity.app.payment.PMPayFalseActivity;
import com.dallavan.hcn.pub.api.HttpApi;
import com.dallavan.hcn.pub.fragment.BaseFragment;
import com.dallavan.hcn.pub.model.HosVo;
import com.dallavan.hcn.pub.model.app.appoint.AppointSuccessVo;
import com.dallavan.hcn.pub.model.app.payment.PMHerbalMedicineVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 待缴费: the signed-in patient's unpaid clinic fees at the tab's hospital "hosVo". They are read
 * again each time the view is made, as the pay screen rebuilds its pager around the same, changed,
 * HosVo. A fee opens its detail; its pay button opens the pay screen.
 */
public class PMStayPayFragment extends BaseFragment {
    private HosVo hosVo;
    private String patientId;
    /**
     * Shared list: GetFeeTask replaces its content, and FeeAdapter and the item click handler read
     * it by position.
     */
    private List<PMHerbalMedicineVo> fees = new ArrayList<>();
    private FeeAdapter adapter = new FeeAdapter();
    private TextView tv_empty;
    private GetFeeTask task;

    /** The fees of this tab: "0" unpaid, "1" paid. */
    protected String payStatus() {
        return "0";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_pmpay, container, false);
        tv_empty = (TextView) $(R.id.tv_empty);
        ListView listView = (ListView) $(R.id.lv_listview);
        listView.setAdapter(adapter);
        // Clicks come only after the list has items, by which time hosVo and patientId below are
        // set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PMHerbalMedicineVo fee = fees.get(position);
                Intent intent = new Intent(baseContext, PMPayDetailActivity.class);
                intent.putExtra("hospitalId", hosVo.orgId);
                intent.putExtra("patientId", patientId);
                intent.putExtra("feeTypeCode", fee.feeTypeCode);
                intent.putExtra("feeNo", fee.feeNo);
                startActivity(intent);
            }
        });
        // Must be set before the task starts, because doInBackground reads hosVo.orgId.
        hosVo = (HosVo) getArguments().getSerializable("hosVo");
        // Null when no user is signed in; it is then sent and passed on as null.
        patientId = AppApplication.userInfoVo == null ? null : AppApplication.userInfoVo.mpiId;
        task = new GetFeeTask();
        task.execute();
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AsyncTaskUtil.cancelTask(task);
    }

    @Override
    public void startHint() {
    }

    @Override
    public void endHint() {
    }

    private void pay(PMHerbalMedicineVo fee) {
        // A summary of the fee for the pay screen: hospital name, department, doctor, amount and
        // fee date.
        AppointSuccessVo vo = new AppointSuccessVo();
        vo.hospital = hosVo.fullName;
        vo.dept = fee.deptName;
        vo.doctor = fee.doctorName;
        vo.price = fee.totalFee;
        vo.time = fee.feeDate;
        Intent intent = new Intent(baseContext, PMPayFalseActivity.class);
        intent.putExtra("price", fee.totalFee);
        intent.putExtra("orgId", hosVo.orgId);
        // The fee number goes out as regId, alongside the amount and the hospital id.
        intent.putExtra("regId", fee.feeNo);
        intent.putExtra("vo", vo);
        startActivity(intent);
    }

    class GetFeeTask extends AsyncTask<Void, Void, ResultModel<List<PMHerbalMedicineVo>>> {
        @Override
        protected ResultModel<List<PMHerbalMedicineVo>> doInBackground(Void... params) {
            List<Object> list = new ArrayList<Object>();
            list.add(hosVo.orgId);
            list.add(patientId);
            // Parameter order: hospital id, patient id, pay status.
            list.add(payStatus());
            return HttpApi.parserArray(PMHerbalMedicineVo.class, "*.jsonRequest", "hcn.diagnosisPayTrade", "getFeeList", list);
        }

        @Override
        protected void onPostExecute(ResultModel<List<PMHerbalMedicineVo>> result) {
            // Cleared first, so a failed load shows an empty list and the empty text rather than
            // stale fees.
            fees.clear();
            if (result.statue == 1 && result.list != null) {
                fees.addAll(result.list);
            } else {
                result.showToast(baseContext);
            }
            // Example: two fees returned hide tv_empty; a failure or zero fees shows it.
            tv_empty.setVisibility(fees.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    class FeeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return fees.size();
        }

        @Override
        public PMHerbalMedicineVo getItem(int position) {
            return fees.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pmpay_fee, parent, false);
            }
            // Final, so the pay button's listener pays this row's fee.
            final PMHerbalMedicineVo fee = getItem(position);
            ((TextView) view.findViewById(R.id.tv_feeName)).setText(fee.feeName);
            ((TextView) view.findViewById(R.id.tv_deptName)).setText(fee.deptName + "  " + fee.doctorName);
            ((TextView) view.findViewById(R.id.tv_feeDate)).setText(fee.feeDate);
            ((TextView) view.findViewById(R.id.tv_total_money)).setText("￥" + fee.totalFee);
            View tv_pay = view.findViewById(R.id.tv_pay);
            // The pay button shows only for the unpaid status "0".
            tv_pay.setVisibility("0".equals(payStatus()) ? View.VISIBLE : View.GONE);
            // Replaced on each bind, so a recycled row never pays the fee it showed before.
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pay(fee);
                }
            });
            return view;
        }
    }
}
