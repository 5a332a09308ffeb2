/*
 * Lets the user write a topic with a title, body and up to nine images, then posts it from a
 * background thread and returns it to the caller. Images are picked through the system content
 * chooser, and each pick adds a drawable to the grid list and an encoded string to a parallel
 * list. Tapping commit shows a loading dialog and starts a thread that sends the module id, mobile
 * number, trimmed title, body and image strings through HttpService. The result comes back through
 * a main-thread Handler, which either closes the screen with result code 1 or shows a network
 * error. A counter beside the body shows its length out of 1000.
 */
package com.gc.jzgpgswl.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.adapter.NewTopicPicGridAdapter;
import com.gc.jzgpgswl.app.HttpService;
import com.gc.jzgpgswl.uitls.ImgUtils;
import com.gc.jzgpgswl.uitls.MessageUtils;
import com.gc.jzgpgswl.vo.NewTopic;

import java.util.ArrayList;
import java.util.List;

public class NewTopicActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher
{
    private GridView mNewTopicPic;

    /**
     * Drawables shown in the grid. It starts with only the add-image icon, and each chosen image
     * is inserted just before that icon, so the icon stays last until the ninth image replaces it.
     */
    private List<Drawable> pics;

    private NewTopicPicGridAdapter mNewTopicPicGridAdapter;

    private Button mTopicCommitBtn;

    private Button mReturnBtn;

    private EditText mTopicContent;

    private EditText mTopicTitle;

    private Handler mHandler;

    private TextView mTextNum;

    /**
     * Request code shared by openAlbum and onActivityResult to recognise the picker's result.
     */
    private static final int IMAGE_REQUEST_CODE = 0;

    private static final int RESIZE_REQUEST_CODE = 2;

    /**
     * Encoded form of each chosen image, in pick order, sent with the topic. Its size is the image
     * count, which onItemClick checks against nine.
     */
    private List<String> picEcode = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_topic_layout);
        init();
        // The Handler is created here on the main thread, so handleMessage runs where the views
        // and the dialog may be touched. It exists before any click can start the commit thread.
        mHandler = getHandler();
    }

    private Handler getHandler()
    {
        return new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // msg.what carries the view or resource id the sender passed in
                // startNewTopicThread, not a separate message constant.
                switch (msg.what)
                {
                case R.id.topic_commit_btn:
                    NewTopic newTopic = (NewTopic) msg.obj;
                    mDialog.dismiss();
                    Intent intent = new Intent();
                    intent.putExtra("newTopic", newTopic);
                    // Result code 1 with the "newTopic" extra hands the posted topic, with its
                    // title and content filled in, back to the activity that started this one.
                    setResult(1, intent);
                    finish();
                    break;

                case R.id.net_error:
                    mDialog.dismiss();
                    showError(getResources().getString(R.string.net_error));
                    break;
                }
            }
        };
    }

    @Override
    public void init()
    {
        super.init();
        mNewTopicPic = (GridView) findViewById(R.id.new_topic_pic);
        mNewTopicPic.setOnItemClickListener(this);
        // A transparent selector keeps a tapped cell from showing a highlight.
        mNewTopicPic.setSelector(new ColorDrawable(Color.TRANSPARENT));
        pics = new ArrayList<Drawable>();
        // The add-image icon is the only initial entry, so a tap on position 0 opens the album.
        pics.add(this.getResources().getDrawable(R.drawable.add_img));
        mNewTopicPicGridAdapter = new NewTopicPicGridAdapter(this, pics);
        mNewTopicPic.setAdapter(mNewTopicPicGridAdapter);

        mTopicCommitBtn = (Button) findViewById(R.id.topic_commit_btn);
        mTopicCommitBtn.setOnClickListener(this);

        mReturnBtn = (Button) findViewById(R.id.return_btn);
        mReturnBtn.setOnClickListener(this);

        mTopicContent = (EditText) findViewById(R.id.topic_content);
        mTopicContent.addTextChangedListener(this);

        mTopicTitle = (EditText) findViewById(R.id.topic_title);

        mTextNum = (TextView) findViewById(R.id.textNum_content);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // the last cell is the "add image" button
        if (picEcode.size() < 9)
        {
            // Only the trailing cell opens the album; tapping an image does nothing. Once nine
            // images are chosen the last cell is an image and nothing opens the album.
            if (position >= pics.size() - 1)
            {
                openAlbum();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Cancelled or failed picks are ignored entirely, and super.onActivityResult is then not
        // called either.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case IMAGE_REQUEST_CODE:
                Uri originalUri = data.getData();
                try
                {
                    // The uri is resolved to a file path, which gives a bitmap for display and a
                    // string for upload. An exception from any of these skips the grid update and
                    // is only printed.
                    String path = ImgUtils.getImagePath(this, originalUri);
                    Bitmap bitmap = ImgUtils.toBitmap(path);
                    String img = ImgUtils.bitmapToString(path);
                    Drawable drawable = new BitmapDrawable(bitmap);
                    // Example: after eight picks, pics holds 8 images plus the icon (size 9). The
                    // ninth image is inserted at index 8, making 10, then the trailing icon is
                    // removed, leaving nine images and a picEcode size of nine, so further taps
                    // open nothing.
                    if (pics.size() == 9)
                    {
                        // limit reached: drop the "add image" button
                        pics.add(pics.size() - 1, drawable);
                        pics.remove(pics.size() - 1);
                        picEcode.add(img);
                    }
                    else
                    {
                        pics.add(pics.size() - 1, drawable);
                        picEcode.add(img);
                    }
                    mNewTopicPicGridAdapter.setData(pics);
                    mNewTopicPicGridAdapter.notifyDataSetChanged();
                    System.gc();
                    break;
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads a bitmap from the "data" extra, Base64-encodes the bytes from ImgUtils.Bitmap2Bytes
     * and prints the string. Nothing is added to pics or picEcode here.
     */
    private void showResizeImage(Intent data)
    {
        Bundle extras = data.getExtras();
        if (extras != null)
        {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            final String img = Base64.encodeToString(ImgUtils.Bitmap2Bytes(photo), Base64.DEFAULT);
            System.out.println("img is " + img);
        }
    }

    public void openAlbum()
    {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(intent, IMAGE_REQUEST_CODE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.topic_commit_btn:
            // The dialog is shown before the thread starts, and it is dismissed only by the
            // handler, in both its success and error branches.
            mDialog = mDialogManager.show(this, this, R.drawable.bg_loading);
            startNewTopicThread();
            break;
        case R.id.return_btn:
            finish();
            break;
        }
    }

    private void startNewTopicThread()
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The inputs are read inside the worker thread, so they reflect the fields when
                // the thread runs. Title and body are trimmed, and an empty title or body is sent
                // as is.
                int moduleId = appContext.getModuleId();
                String username = appContext.getmLoginResultModels().getMobile();
                String title = mTopicTitle.getText().toString().trim();
                String content = mTopicContent.getText().toString().trim();
                try
                {
                    NewTopic newTopic = HttpService.commitNewTopic(moduleId, username, title, content, picEcode);
                    // Only status 100 counts as success; any other status is shown as the same
                    // network error text, and so is an exception from the request.
                    if (newTopic.getStatus() == 100)
                    {
                        // Title and content are copied onto the response object so the caller
                        // receives them together with what the server returned.
                        newTopic.setContent(content);
                        newTopic.setTitle(title);
                        MessageUtils.sendMessage(mHandler, R.id.topic_commit_btn, newTopic);
                    }
                    else
                    {
                        MessageUtils.sendMessage(mHandler, R.id.net_error,
                                getResources().getString(R.string.net_error));
                    }
                    System.out.println(newTopic);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    MessageUtils.sendMessage(mHandler, R.id.net_error,
                            getResources().getString(R.string.net_error));
                }
            }
        }).start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // Shows the current body length; for example, 42 characters display as "42/1000". This
        // only displays the count and does not cut the text.
        mTextNum.setText(new StringBuilder(String.valueOf(s.length())).append("/1000").toString());
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }
}
