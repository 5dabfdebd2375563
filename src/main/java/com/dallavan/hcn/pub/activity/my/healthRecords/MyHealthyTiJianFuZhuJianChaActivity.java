/*
 * Shows one set of examination values for the check number passed in the launching intent, one
 * TextView per value. onCreate loads the layout, reads the number and binds the views in findView,
 * and only then starts GetDataTask, because the task's result is written straight into those view
 * fields. The task calls HttpApi2.parserData on a worker thread. Back on the main thread, a result
 * with statue 1 and non-null data goes to setData, which copies getters of MyHealthFuZhuJianChaVo
 * into their views, while a null result shows the error view instead.
 */
package com.dallavan.hcn.pub.activity.my.healthRecords;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.tanklib.model.ResultModel;
import com.app.tanklib.view.BsoftActionBar;
import com.dallavan.hcn.pub.R;
import com.dallavan.hcn.pub.activity.base.BaseActivity;
import com.dallavan.hcn.pub.api.HttpApi2;
import com.dallavan.hcn.pub.model.my.healthRecords.MyHealthFuZhuJianChaVo;
import com.dallavan.hcn.pub.util.StringUtils;

import java.util.ArrayList;

/**
 * 辅助检查
 *
 */
public class MyHealthyTiJianFuZhuJianChaActivity extends BaseActivity {
    /**
     * Bound in findView and written by setData. They stay null until findView runs, so setData
     * must not be called before it.
     */
    TextView xuehongdanbai, baixibao, xuexiaoban, qita, niaodanbai, niaotang, niaotongti, niaoqianxue
            , qitasec, kongfuxuetang, xindaintu, niaoweiliangdanbai, dabianqianxue
            , tanghuaxuehongdanbai, yigan, xueqinggubing, xueqinggucao, baidanbai, zongdanhongsu
            , jiehedanhongsu, xueqingjigan, xueniaosu, xuejia, xuena, zongdanguchun, ganyousanchun
            , xueqingdimidu, xueqinggaomidu, xiongbuXxian, fububchao, qitabchao, gongjingtupian
            , qitathird;
    GetDataTask getDataTask;
    /**
     * Default before onCreate runs; GetDataTask reads this field from its worker thread.
     */
    private String checkNo = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_healthy_check_data_fuzhujiancha);
        // getStringExtra returns null when the extra is absent, and that null then goes into the
        // request unchanged.
        checkNo = getIntent().getStringExtra("healthcheck");
        findView();
        // Started after findView so the views exist when onPostExecute fills them. An AsyncTask
        // can be executed only once, so a fresh instance is made here.
        getDataTask = new GetDataTask();
        getDataTask.execute();
    }

    @Override
    public void findView() {
        findActionBar();
        actionBar.setTitle("辅助检查");
        actionBar.setBackAction(new BsoftActionBar.Action() {
            @Override
            public void performAction(View view) {
                back();
            }

            @Override
            public int getDrawable() {
                return R.drawable.btn_back;
            }
        });
        // Each lookup casts to TextView, so these layout ids must name TextViews or the cast
        // throws ClassCastException.
        xuehongdanbai = (TextView) findViewById(R.id.xuehongdanbai);//血红蛋白
        baixibao = (TextView) findViewById(R.id.baixibao);//白细胞
        xuexiaoban = (TextView) findViewById(R.id.xuexiaoban);//血小板
        qita = (TextView) findViewById(R.id.qita);//其他
        niaodanbai = (TextView) findViewById(R.id.niaodanbai);//尿蛋白
        niaotang = (TextView) findViewById(R.id.niaotang);//尿糖
        niaotongti = (TextView) findViewById(R.id.niaotongti);//尿酮体
        niaoqianxue = (TextView) findViewById(R.id.niaoqianxue);//尿潜血
        qitasec = (TextView) findViewById(R.id.qitasec);//其他
        kongfuxuetang = (TextView) findViewById(R.id.kongfuxuetang);//空腹血糖
        xindaintu = (TextView) findViewById(R.id.xindaintu);//(心电图)
        niaoweiliangdanbai = (TextView) findViewById(R.id.niaoweiliangdanbai);//(尿微量白蛋白)
        dabianqianxue = (TextView) findViewById(R.id.dabianqianxue);//(大便潜血试验)
        tanghuaxuehongdanbai = (TextView) findViewById(R.id.tanghuaxuehongdanbai);//(糖化血红蛋白)
        yigan = (TextView) findViewById(R.id.yigan);//(乙肝表面抗原)
        xueqinggubing = (TextView) findViewById(R.id.xueqinggubing);//(血清谷丙转氨酶)
        xueqinggucao = (TextView) findViewById(R.id.xueqinggucao);//(AST)
        baidanbai = (TextView) findViewById(R.id.baidanbai);//(白蛋白)
        zongdanhongsu = (TextView) findViewById(R.id.zongdanhongsu);//(TBil)
        jiehedanhongsu = (TextView) findViewById(R.id.jiehedanhongsu);//(结合胆红素 (DBil))
        xueqingjigan = (TextView) findViewById(R.id.xueqingjigan);//(血清肌酐Cr)
        xueniaosu = (TextView) findViewById(R.id.xueniaosu);//(血尿素 (BUN))
        xuejia = (TextView) findViewById(R.id.xuejia);//(血钾浓度)
        xuena = (TextView) findViewById(R.id.xuena);//(血钠浓度)
        zongdanguchun = (TextView) findViewById(R.id.zongdanguchun);//(总胆固醇)
        ganyousanchun = (TextView) findViewById(R.id.ganyousanchun);//(甘油三酯)
        xueqingdimidu = (TextView) findViewById(R.id.xueqingdimidu);//(血清低密度脂蛋白胆固)
        xueqinggaomidu = (TextView) findViewById(R.id.xueqinggaomidu);//(血清高密度脂蛋白)
        xiongbuXxian = (TextView) findViewById(R.id.xiongbuXxian);//胸部X线片
        fububchao = (TextView) findViewById(R.id.fububchao);//B 超
        qitabchao = (TextView) findViewById(R.id.qitabchao);

        gongjingtupian = (TextView) findViewById(R.id.gongjingtupian);//(宫颈涂片)
        qitathird = (TextView) findViewById(R.id.qitathird);//(其他)
    }

    /**
     * Copies the model's values into their views. A value that StringUtils.isEmpty reports empty
     * is shown as an empty string, so a view written here never keeps the layout's default text.
     * The model must be non-null, because every line calls a getter on it. The lines can run in
     * any order, since each one touches only its own view.
     */
    private void setData(MyHealthFuZhuJianChaVo model) {
        xuehongdanbai.setText(!StringUtils.isEmpty(model.getHgb()) ? model.getHgb() : "");
        baixibao.setText(!StringUtils.isEmpty(model.getWbc()) ? model.getWbc() : "");
        xuexiaoban.setText(!StringUtils.isEmpty(model.getPlatelet()) ? model.getPlatelet() : "");
        qita.setText(!StringUtils.isEmpty(model.getBloodotheR()) ? model.getBloodotheR() : "");
        niaodanbai.setText(!StringUtils.isEmpty(model.getProteinurIA()) ? model.getProteinurIA() : "");
        niaotang.setText(!StringUtils.isEmpty(model.getGlu()) ? model.getGlu() : "");
        niaotongti.setText(!StringUtils.isEmpty(model.getDka()) ? model.getDka() : "");
        niaoqianxue.setText(!StringUtils.isEmpty(model.getOc()) ? model.getOc() : "");
        qitasec.setText(!StringUtils.isEmpty(model.getUrineotheR()) ? model.getUrineotheR() : "");
        kongfuxuetang.setText(!StringUtils.isEmpty(model.getFbs()) ? model.getFbs() : "");
        xindaintu.setText(!StringUtils.isEmpty(model.getEcg()) ? model.getEcg() : "");
        niaoweiliangdanbai.setText(!StringUtils.isEmpty(model.getMalb()) ? model.getMalb() : "");
        dabianqianxue.setText(!StringUtils.isEmpty(model.getFob()) ? model.getFob() : "");
        tanghuaxuehongdanbai.setText(!StringUtils.isEmpty(model.getHba1c()) ? model.getHba1c() : "");
        yigan.setText(!StringUtils.isEmpty(model.getHbsag()) ? model.getHbsag() : "");
        xueqingjigan.setText(!StringUtils.isEmpty(model.getCr()) ? model.getCr() : "");
        xueniaosu.setText(!StringUtils.isEmpty(model.getBun()) ? model.getBun() : "");
        xuejia.setText(!StringUtils.isEmpty(model.getKalemia()) ? model.getKalemia() : "");
        xuena.setText(!StringUtils.isEmpty(model.getNatremia()) ? model.getNatremia() : "");
        // getTc and getTg are turned into text by appending "" before the check, so the emptiness
        // test runs on that text. Unlike the other getters, their results are not handed to
        // setText directly.
        zongdanguchun.setText(!StringUtils.isEmpty(model.getTc() + "") ? model.getTc() + "" : "");
        ganyousanchun.setText(!StringUtils.isEmpty(model.getTg() + "") ? model.getTg() + "" : "");
        xueqingdimidu.setText(!StringUtils.isEmpty(model.getLdl()) ? model.getLdl() : "");
        xueqinggaomidu.setText(!StringUtils.isEmpty(model.getHdl()) ? model.getHdl() : "");
        xiongbuXxian.setText(!StringUtils.isEmpty(model.getX()) ? model.getX() : "");
        gongjingtupian.setText(!StringUtils.isEmpty(model.getPs()) ? model.getPs() : "");
        qitathird.setText(!StringUtils.isEmpty(model.getFuother()) ? model.getFuother() : "");
        xueqinggubing.setText(!StringUtils.isEmpty(model.getAlt()) ? model.getAlt() : "");
        xueqinggucao.setText(!StringUtils.isEmpty(model.getAst()) ? model.getAst() : "");
        baidanbai.setText(!StringUtils.isEmpty(model.getAlb()) ? model.getAlb() : "");
        zongdanhongsu.setText(!StringUtils.isEmpty(model.getTbil()) ? model.getTbil() : "");
        jiehedanhongsu.setText(!StringUtils.isEmpty(model.getDbil()) ? model.getDbil() : "");
        fububchao.setText(!StringUtils.isEmpty(model.getB()) ? model.getB() : "");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private class GetDataTask extends AsyncTask<Void, Void, ResultModel<MyHealthFuZhuJianChaVo>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResultModel<MyHealthFuZhuJianChaVo> doInBackground(Void... params) {
            // The request carries one argument, the check number, in a list of Object.
            ArrayList<Object> strings = new ArrayList<>();
            strings.add(checkNo);
            // Returns a ResultModel whose data field carries a single MyHealthFuZhuJianChaVo,
            // which onPostExecute reads on the main thread.
            return HttpApi2.parserData(MyHealthFuZhuJianChaVo.class, "*.jsonRequest", "pcn.archiveService", "getSearchHC_AccessoryExamination", strings);
        }

        @Override
        protected void onPostExecute(ResultModel<MyHealthFuZhuJianChaVo> fuZhuJianChaVoResultModel) {
            super.onPostExecute(fuZhuJianChaVoResultModel);
            // A null result shows the error view. Any statue other than 1, or no data, leaves the
            // fields as the layout defines them.
            if (fuZhuJianChaVoResultModel != null) {
                if (fuZhuJianChaVoResultModel.statue == 1 && fuZhuJianChaVoResultModel.data != null) {
                    // setData dereferences data on every line, so it is checked above.
                    setData(fuZhuJianChaVoResultModel.data);
                }
            } else {
                showErrorView();
            }
        }
    }
}
