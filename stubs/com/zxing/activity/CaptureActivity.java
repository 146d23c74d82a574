// Stand-in for the zxing demo module's CaptureActivity (the camera scanner): there is no camera
// here, so the code to "scan" is typed into a field; confirm returns it as RESULT_OK with extra
// "result" and finishes. Back leaves RESULT_CANCELED.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class CaptureActivity extends Activity {
    private EditText codeEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        codeEdit = new EditText(this);
        codeEdit.setHint("扫描内容");
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("result", codeEdit.getText().toString()));
                finish();
            }
        });
        root.addView(codeEdit);
        root.addView(confirm);
        setContentView(root);
    }
}
