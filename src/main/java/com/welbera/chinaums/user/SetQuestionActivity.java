/*
 * Lets the user pick one security question from a fixed list of ten and submit an answer to it.
 * Tapping the question text opens a dialog whose list shows mQuestionDataList; picking an entry
 * closes the dialog and copies the entry into the question text. On OK, the question and answer
 * are checked, then sent as a RequestSetQuestionAnswerInfo through RsaInfoTask. The reply passes
 * through iSetQuesAnswCallBack to handleResponse and then to iSetQuesAnswUpdateData. That shows a
 * confirmation dialog whose button closes the activity.
 */
package com.welbera.chinaums.user;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanberix.chinaums.R;
import com.lanberix.chinaums.adapter.StringAdapter;
import com.welbera.chinaums.common.callback.ICallBack;
import com.welbera.chinaums.common.callback.IUpdateData;
import com.welbera.chinaums.common.task.RsaInfoTask;
import com.welbera.chinaums.common.ui.BasicActivity;
import com.welbera.chinaums.common.util.Common;
import com.welbera.chinaums.user.request.RequestSetQuestionAnswerInfo;

import java.util.ArrayList;

public class SetQuestionActivity extends BasicActivity implements View.OnClickListener{
    /**
     * Holds this activity; it is used as the context for the success AlertDialog built inside the
     * anonymous callback.
     */
    public SetQuestionActivity mContext;
    private ImageView ivBack;
    private TextView tvTitle;
    private Button mButtonOK;
    TextView mProtectQuestion;
    private EditText mEditAnswer;
    StringAdapter mQuestionsAdapter;
    private String mMyQuestion;
    private String mMyAnswer;
    /**
     * Created with the object, so it already exists when initView hands it to the adapter. getData
     * adds the ten questions afterwards.
     */
    private ArrayList<String> mQuestionDataList = new ArrayList<String>();
    Dialog mQuestionsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.chinaums_set_question);
        initView();
        getData();
        setAdapter();
    }

    private void getData() {
        mQuestionDataList.add("您父亲的生日");
        mQuestionDataList.add("您母亲的生日");
        mQuestionDataList.add("您配偶的生日");
        mQuestionDataList.add("您父亲的姓名");
        mQuestionDataList.add("您母亲的姓名");
        mQuestionDataList.add("您配偶的姓名");
        mQuestionDataList.add("您的出生地");
        mQuestionDataList.add("您的小学校名");
        mQuestionDataList.add("您的中学校名");
        mQuestionDataList.add("您的大学校名");
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.uptl_return);
        tvTitle = (TextView) findViewById(R.id.uptl_title);

        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        tvTitle.setText("安全问题设置");
        mButtonOK = (Button) findViewById(R.id.ButtonOK);
        mButtonOK.setOnClickListener(this);
        mProtectQuestion = (TextView) findViewById(R.id.protection_questions);
        // The question picker is a separate Dialog whose content is the inflated list layout, not
        // part of the activity's own layout.
        mQuestionsDialog = new Dialog(this, R.style.full_height_dialog);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View listDlg = inflater.inflate(R.layout.chinaums_simple_list, null, false);
        ListView list = (ListView) listDlg.findViewById(R.id.csl_list);
        mQuestionsAdapter = new StringAdapter(this, mQuestionDataList);
        list.setAdapter(mQuestionsAdapter);
        mQuestionsDialog.setContentView(listDlg);
        mEditAnswer = (EditText) findViewById(R.id.protection_answer);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mQuestionsDialog.dismiss();
                // The chosen adapter item's toString becomes the question that onClick later reads
                // back from this TextView.
                mProtectQuestion.setText(mQuestionsAdapter.getItem(position).toString());


            }


        });

        mProtectQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mQuestionsDialog.show();
            }
        });


    }


    private void setAdapter() {
    }

    @Override
    public void onClick(View v) {
        // Question and answer are read on every click, including Back, before the clicked view is
        // compared.
        mMyQuestion = mProtectQuestion.getText().toString();
        mMyAnswer = mEditAnswer.getText().toString();
        // Views are compared by identity with the stored fields, not by id.
        if (v == ivBack) {
            onBackPressed();
        } else if (v == mButtonOK) {
            if (Common.isNullOrEmpty(mMyQuestion)) {
                showToast("请选择安全问题！");
            } else if (mMyQuestion.contentEquals("请选择安全问题")) {
                showToast("请选择安全问题！");
            } else if (Common.isNullOrEmpty(mMyAnswer)) {
                showToast("请输入答案!");
            } else if (mMyAnswer.length() > 127) {
                showToast("输入的答案太长，请重新输入！");
            } else {
                RequestSetQuestionAnswerInfo updateData = new RequestSetQuestionAnswerInfo();
                // Only slot 1 carries data. The second and third questions and answers, and all
                // three old answers, are sent as empty strings.
                updateData.oldAnswer1 = "";
                updateData.question1 = mMyQuestion;
                updateData.answer1 = mMyAnswer;

                updateData.oldAnswer2 = "";
                updateData.question2 = "";
                updateData.answer2 = "";

                updateData.oldAnswer3 = "";
                updateData.question3 = "";
                updateData.answer3 = "";
                new RsaInfoTask(SetQuestionActivity.this, iSetQuesAnswCallBack, true).execute(updateData);
            }
        }
    }

    ICallBack iSetQuesAnswCallBack = new ICallBack() {
        @Override
        public void handleData(byte[] data) {
            // Passes the reply bytes to handleResponse together with iSetQuesAnswUpdateData.
            handleResponse(data, iSetQuesAnswUpdateData);
        }
    };
    IUpdateData iSetQuesAnswUpdateData = new IUpdateData() {
        @Override
        public void updateUi(Object message) {
            // The message content is not inspected; any reply that reaches updateUi shows the
            // success dialog.
            new AlertDialog.Builder(mContext).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("设置成功！")
                    .setPositiveButton("确定",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SetQuestionActivity.this.finish();

                        }
                    }).show();

        }

        @Override
        public void handleErrorData(String errMsg) {
            // Failures are shown with showDialog, not with a toast as in the other screens.
            showDialog( errMsg);
        }
    };

}
