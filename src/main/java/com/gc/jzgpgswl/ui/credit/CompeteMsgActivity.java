/*
 * Lets a logged-in seller complete a profile: a region, a trading market and three strips of
 * photos (business licence, storefront, sales receipts). onResume fetches the seller's details and
 * fills the region and market texts and the three strips; until that reply succeeds, taps on the
 * region, the market and the add-photo slots do nothing. A photo from the gallery or camera is
 * decoded, rotated, recompressed in a background task, written to a load folder and uploaded with
 * a picture type taken from mLoadType; a delete is sent to the server by picture id. Picker
 * results come back through onActivityResult and network replies through onRequestSuccess or
 * onRequestFault, and the replies rely on mLoadType, mNowLoadPicPath and mDelPicPosition as they
 * were set just before the request.
 */
package com.gc.jzgpgswl.ui.credit;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gc.jzgpgswl.R;
import com.gc.jzgpgswl.app.AppContext;
import com.gc.jzgpgswl.ui.RegionActivity;
import com.gc.jzgpgswl.ui.service.business.credit.CreaditUpLoadPicParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.CreaditUpLoadPicResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.DelCreditPicParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.DelCreditPicResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.GetDetailsParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.GetDetailsResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.LoginResultModels;
import com.gc.jzgpgswl.ui.service.business.credit.MyCreditService;
import com.gc.jzgpgswl.ui.service.business.credit.SaveDetailsParamsModels;
import com.gc.jzgpgswl.ui.service.business.credit.SaveDetailsResultModels;
import com.gc.jzgpgswl.uitls.ClickControlTool;
import com.gc.jzgpgswl.view.ActionSheet;
import com.gc.jzgpgswl.view.dialog.ShowImageLoadDialog;
import com.gc.jzgpgswl.vo.Market;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 信息补全:服务卖家修改信息
 */
public class CompeteMsgActivity extends CreditActivity implements
        ActionSheet.OnActionSheetSelected, DialogInterface.OnCancelListener {

    /**
     * Records which strip started the pending upload or delete; NULL means no strip has been
     * chosen, so toUploadPic returns without uploading.
     */
    private enum LOAD_TYPE { NULL, LOAD_ONE, LOAD_TWO, LOAD_THREE } //1:营业执照图片接口   2:门店外观图片接口     3:销售水单接口

    /**
     * Activity request codes: REQUEST_ADDRESS is 0x1000 and REQUEST_MARKETS is 0x1003, which with
     * TAKE_PIC_PHOTO (0x1001) and TAKE_PIC_TAKE (0x1002) gives four distinct values in
     * onActivityResult.
     */
    private final int REQUEST_ADDRESS = 0x1 << 12;
    private final int REQUEST_MARKETS = 0x1 << 12 | 0x03;

    private LinearLayout mLinearOne;
    private TextView mTvOneValue;
    private LinearLayout mLinearTwo;
    private TextView mTvTwoValue;

    /**
     * Ids as strings, filled from the details reply or the region picker; the market picker opens
     * only when both are non-empty, and both are sent with the save.
     */
    private String mProvinceId;
    private String mCityId;

    /**
     * Overwritten on every add or delete tap, so a reply that arrives later is routed to the strip
     * that was touched last.
     */
    private LOAD_TYPE mLoadType = LOAD_TYPE.NULL;//图片上传类型

    /**
     * Applied to the strip only after the server confirms the delete.
     */
    private int mDelPicPosition = -1; //删除的位置

    private CreditPicLinearLayout mCreditPicLinearLayoutThree;
    private CreditPicLinearLayout mCreditPicLinearLayoutFour;
    private CreditPicLinearLayout mCreditPicLinearLayoutFive;

    private final int TAKE_PIC_PHOTO = 0x1 << 12 | 0x1;
    private final int TAKE_PIC_TAKE = 0x1 << 12 | 0x2;

    /**
     * Path of the last compressed file; on upload success it becomes the key under which the
     * server's picture id is stored, and on failure that key is removed.
     */
    private String mNowLoadPicPath = null;

    /**
     * Kept for the whole screen so the market id set by the market picker, or cleared after a city
     * change, is still present when saveUserDetails adds the user, province and city ids.
     */
    private final SaveDetailsParamsModels mSaveDetailsParamsModels = new SaveDetailsParamsModels();
    /**
     * Stays null until a details reply with status 100 arrives; it gates every click handler and
     * makes onResume fetch again.
     */
    private GetDetailsResultModels mGetDetailsResultModels;

    /**
     * Network request codes reuse the activity codes' values (REQUEST_UP_LOAD_PIC and
     * REQUEST_ADDRESS are both 0x1000), but they return through onRequestSuccess and
     * onRequestFault, not onActivityResult.
     */
    private final int REQUEST_UP_LOAD_PIC = 0x1 << 12;
    private final int REQUEST_GET_DETAILS = 0x1 << 12 | 0x1;
    private final int REQUEST_DEL_NET_PIC =  0x1 << 12 | 0x2;
    private final int REQUEST_SAVE_DETAILS =  0x1 << 12 | 0x3;

    @Override
    public int getContentView() {
        return R.layout.act_compete_msg_layout;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void initView() {
        // The title-bar button saves the current region and market through saveUserDetails.
        initRightStyle("保存", v -> saveUserDetails());
        mLinearOne = (LinearLayout) findViewById(R.id.linear_my_credit_one);
        mTvOneValue = (TextView) findViewById(R.id.tv_my_credit_one_value);

        mLinearTwo = (LinearLayout) findViewById(R.id.linear_my_credit_two);
        mTvTwoValue = (TextView) findViewById(R.id.tv_my_credit_two_value);

        initPicShow();

        // Empties the compressed-image folder each time the view is built, so files from earlier
        // uploads do not pile up.
        delLoadFiles();
    }

    @Override
    public void initListener() {
        View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickControlTool.isCanToClick())
                    return;
                // Region and market cannot be changed until the seller's details have loaded.
                if (mGetDetailsResultModels == null)
                    return;
                switch (v.getId()) {
                    case R.id.linear_my_credit_one: //地区
                        Intent intent = new Intent(CompeteMsgActivity.this, RegionActivity.class);
                        intent.putExtra("hideAllRegion","hideAllRegion");
                        startActivityForResult(intent, REQUEST_ADDRESS);
                        break;
                    case R.id.linear_my_credit_two: //交易商场
                        // The market list is looked up by province and city, so both ids must be
                        // known first.
                        if (!TextUtils.isEmpty(mProvinceId) && !TextUtils.isEmpty(mCityId)){
                            Intent intentMarket = new Intent(CompeteMsgActivity.this, MarketChooseActivity.class);
                            intentMarket.putExtra("provinceId",mProvinceId);
                            intentMarket.putExtra("cityId",mCityId);
                            startActivityForResult(intentMarket, REQUEST_MARKETS);
                        }else{
                            Toast.makeText(CompeteMsgActivity.this,"请先选择地区!",Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        mLinearOne.setOnClickListener(addListener);
        mLinearTwo.setOnClickListener(addListener);
    }

    @Override
    public String getTitleString() {
        return "信息补全";
    }

    @Override
    public boolean leftCallback() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADDRESS:
                if (data != null) {
                    String province = data.getStringExtra("province");
                    String city = data.getStringExtra("city");
                    String mRegion = province + "  " + city;
                    // When both names are equal, shows one name instead of "A  A".
                    if (province.equals(city)) {
                        mRegion = province;
                    }
                    // The city id comes back as an int extra; a missing extra gives 0 and so the
                    // string "0".
                    String cityId = String.valueOf(data.getIntExtra("mCityId",0));
                    // The market text is cleared when no city was set before or the new city
                    // differs from the old one; the old id is compared here, so mCityId is updated
                    // only afterwards.
                    if (TextUtils.isEmpty(mCityId)){
                        mTvTwoValue.setText("");
                    }else{
                        if (!cityId.equals(mCityId))
                            mTvTwoValue.setText("");
                    }
                    // Whenever the market text is empty, the stored market id is cleared too, so a
                    // save does not send a market that is no longer shown.
                    if (mTvTwoValue.length() == 0)
                        mSaveDetailsParamsModels.setMarketId("");
                    mTvOneValue.setText(mRegion);
                    mCityId = cityId;
                    mProvinceId = String.valueOf(data.getIntExtra("mProvinceId",0));
                }
                break;
            case TAKE_PIC_PHOTO:
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        // Asks the content resolver for the DATA column to turn the picked content
                        // URI into a file path; without a row or column, imgPath stays null and
                        // the toast is shown.
                        String name[] = { MediaStore.Images.Media.DATA };
                        Cursor cursor = getContentResolver().query(uri, name,
                                null, null, null);
                        String imgPath = null;
                        if (cursor != null) {
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                            if (index >= 0 && cursor.moveToFirst())
                                imgPath = cursor.getString(index);
                            cursor.close();
                        }
                        if (!TextUtils.isEmpty(imgPath)) {
                            File ff = new File(imgPath);
                            // A path that is missing or unreadable is skipped without a message.
                            if (ff.exists() && ff.canRead()) {
                                toZipAllPic(imgPath);
                            }
                        }else
                            Toast.makeText(CompeteMsgActivity.this,"请从图库中选择图片!",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case TAKE_PIC_TAKE:
                // onClick deletes the capture file before opening the camera, so if the file
                // exists now, the camera wrote it for this shot.
                File file = getTakePicPath();
                if (file.exists())
                    toZipAllPic(file.getAbsolutePath());
                break;
            case REQUEST_MARKETS:
                if (data != null){
                    // The picker returns the whole Market object; only its name is shown and its
                    // id stored.
                    Market market = (Market) data.getSerializableExtra("market");
                    if (market != null){
                        mTvTwoValue.setText(market.getMarketName());
                        mSaveDetailsParamsModels.setMarketId(String.valueOf(market.getMId()));
                    }
                }
                break;
        }
    }
    /**
     * 初始化图片显示列表
     */
    private void initPicShow() {
        // The three strips get the same listener logic; only the strip and the LOAD_TYPE differ.
        mCreditPicLinearLayoutThree = (CreditPicLinearLayout) findViewById(R.id.selfpic_compte_msg_three);
        mCreditPicLinearLayoutFour = (CreditPicLinearLayout) findViewById(R.id.selfpic_compte_msg_four);
        mCreditPicLinearLayoutFive = (CreditPicLinearLayout) findViewById(R.id.selfpic_compte_msg_five);

        mCreditPicLinearLayoutThree.setItemClickLis(new CreditPicLinearLayout.GridItemLick() {
            @Override
            public void itemLongClick() {

            }

            @Override
            public void itemClick(int position, CreditPicLinearLayout.GridItemBean isOverFive, boolean canAddPic) {
                // canAddPic marks the add slot, which opens the source sheet; any other item opens
                // a preview of its picture.
                if (canAddPic) {
                    initSelfGridViewShow();
                    mLoadType = LOAD_TYPE.LOAD_ONE; //从营业执照从上传图片
                } else {
                    toShowPic(isOverFive.picFilePath);
                }
            }

            @Override
            public void delPic(int position, CreditPicLinearLayout.GridItemBean bean) {
                // Type and position are set before the request because the delete reply has no
                // strip information; the item leaves the view only when REQUEST_DEL_NET_PIC
                // succeeds.
                mLoadType = LOAD_TYPE.LOAD_ONE;
                String value = mCreditPicLinearLayoutThree.getPicKeyAndValueByKey(bean.picFilePath);
                mDelPicPosition = position;
                // With no id stored under this path, no request is sent and the item stays in the
                // strip.
                if (!TextUtils.isEmpty(value)) {
                    delPicByPicId(value);  //删除指定图片
                }
            }
        });
        // Called after the listener is set so the strip is built with its click handling in place.
        mCreditPicLinearLayoutThree.initPicLinearAll();

        mCreditPicLinearLayoutFour.setItemClickLis(new CreditPicLinearLayout.GridItemLick() {
            @Override
            public void itemLongClick() {

            }

            @Override
            public void itemClick(int position, CreditPicLinearLayout.GridItemBean isOverFive, boolean canAddPic) {
                if (canAddPic) {
                    initSelfGridViewShow();
                    mLoadType = LOAD_TYPE.LOAD_TWO; //从门店外观上传图片
                } else {
                    toShowPic(isOverFive.picFilePath);
                }
            }

            @Override
            public void delPic(int position, CreditPicLinearLayout.GridItemBean bean) {
                mLoadType = LOAD_TYPE.LOAD_TWO;
                String value = mCreditPicLinearLayoutFour.getPicKeyAndValueByKey(bean.picFilePath);
                mDelPicPosition = position;
                if (!TextUtils.isEmpty(value)) {
                    delPicByPicId(value);  //删除指定图片
                }
            }
        });
        mCreditPicLinearLayoutFour.initPicLinearAll();

        mCreditPicLinearLayoutFive.setItemClickLis(new CreditPicLinearLayout.GridItemLick() {
            @Override
            public void itemLongClick() {

            }

            @Override
            public void itemClick(int position, CreditPicLinearLayout.GridItemBean isOverFive, boolean canAddPic) {
                if (canAddPic) {
                    initSelfGridViewShow();
                    mLoadType = LOAD_TYPE.LOAD_THREE; //从销售水单上传图片
                } else {
                    toShowPic(isOverFive.picFilePath);
                }
            }

            @Override
            public void delPic(int position, CreditPicLinearLayout.GridItemBean bean) {
                mLoadType = LOAD_TYPE.LOAD_THREE;
                String value = mCreditPicLinearLayoutFive.getPicKeyAndValueByKey(bean.picFilePath);
                mDelPicPosition = position;
                if (!TextUtils.isEmpty(value)) {
                    delPicByPicId(value);  //删除指定图片
                }
            }
        });
        mCreditPicLinearLayoutFive.initPicLinearAll();
    }

    private void toShowPic(String pic){
        if (!pic.startsWith("http") && !pic.startsWith("file://")){
            pic = "file://" + pic;
        }
        ShowImageLoadDialog mShowImgDialog = new ShowImageLoadDialog(CompeteMsgActivity.this,R.style.ActionSheet);
        mShowImgDialog.setShowImgUrl(pic);
        mShowImgDialog.show();
    }

    private void initSelfGridViewShow() {
        // No source sheet is shown until details have loaded.
        if (mGetDetailsResultModels == null)
            return;
        // The sheet reports the chosen button as R.id.photo or R.id.take to onClick(int).
        ActionSheet.showSheet(CompeteMsgActivity.this,
                CompeteMsgActivity.this, CompeteMsgActivity.this, "从相册选取",
                "拍照", "取消", R.id.photo, R.id.take, true);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onClick(int whichButton) {
        switch (whichButton) {
            case R.id.photo:// 从相册选取
                // Picks from external image storage; the result comes back under TAKE_PIC_PHOTO.
                Intent in = new Intent(Intent.ACTION_PICK, null);
                in.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                startActivityForResult(in, TAKE_PIC_PHOTO);
                break;
            case R.id.take:// 拍照
                // 调用系统相机应用程序，并设置请求码
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is told to write to the fixed capture file; deleting any old file
                // first makes the existence check under TAKE_PIC_TAKE mean this shot succeeded.
                File file = getTakePicPath();
                Uri imageUri = Uri.fromFile(file);
                if (file.exists())
                    file.delete();
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                cameraIntent.putExtra("orientation", 90);
                startActivityForResult(cameraIntent, TAKE_PIC_TAKE);
                break;
            default:
                break;
        }
    }

    /**
     * @return获取拍照的文件路径
     */
    private File getTakePicPath() {
        // Every shot reuses one file in this folder, and the folder is created when missing.
        File direct = new File(Environment.getExternalStorageDirectory()
                + "/gy/sell/cache"); //缓存文件路径
        if (!direct.exists()) {
            direct.mkdirs();
        }
        File file = new File(direct, "car_take.jpg");
        return file;
    }

    //压缩图片并保存到本地
    private void toZipAllPic(String path) {
        // Shows the loading dialog on the UI thread, decodes and compresses in the background,
        // then hands the saved path to toUploadPic back on the UI thread.
        new AsyncTask<String, Integer, String>() {

            @Override
            protected void onPreExecute() {
                toShowLoadingDialog();
            }

            @Override
            protected String doInBackground(String... params) {
                ByteArrayOutputStream byteArray = new ByteArrayOutputStream();
                // Decodes a downsampled bitmap near 700x600; a file that cannot be decoded ends
                // the task with null and no upload.
                Bitmap bitmap = decodeThumbBitmapForFile(params[0], 700, 600);
                if (bitmap == null)
                    return null;
                // The EXIF orientation tag is turned into 90, 180 or 270 degrees; an unreadable
                // tag or any other value leaves 0 and no rotation.
                int degree = 0;
                try {
                    ExifInterface exif = new ExifInterface(params[0]);

                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90: {
                            degree = 90;
                            break;

                        }
                        case ExifInterface.ORIENTATION_ROTATE_180: {
                            degree = 180;
                            break;
                        }
                        case ExifInterface.ORIENTATION_ROTATE_270: {
                            degree = 270;
                            break;
                        }
                        default:
                            break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (degree != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(degree);
                    int height = bitmap.getHeight();
                    int width = bitmap.getWidth();
                    // The rotated copy replaces the decoded bitmap for all encoding that follows.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                            matrix, true);
                }

                // 压缩图片到50KB以内,质量最低40
                int qulity = 80;
                // The first encode at quality 100 measures the size; only above 50 KB does the
                // loop re-encode at 70, 60, 50 and 40, stopping as soon as the result fits; at the
                // step to 30 quality is set back to 40 and the loop ends.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArray);
                // Integer division in KB, so 51,199 bytes counts as 49 and is treated as within
                // the limit.
                long len = byteArray.toByteArray().length / 1024;
                if (len > 50) {
                    while (byteArray.toByteArray().length / 1024 > 50) {
                        qulity = qulity - 10;
                        if (qulity < 40) {
                            qulity = 40;
                            break;
                        }
                        byteArray.reset();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, qulity,
                                byteArray);
                    }
                }

                try {
                    byteArray.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Each compressed file gets a fresh name, and any old file with that name is
                // deleted first.
                File newFile = getPicPath();
                if (newFile.exists())
                    newFile.delete();
                try {
                    newFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fileOutput = null;
                try {
                    fileOutput = new FileOutputStream(newFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    bitmap.recycle();
                    return null;
                }
                // The file is written at the quality the loop ended on; when the first encode was
                // already within 50 KB, qulity is still 80, so the file is written at 80.
                bitmap.compress(Bitmap.CompressFormat.JPEG, qulity,
                        fileOutput);

                try {
                    fileOutput.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (bitmap != null) {
                    bitmap.recycle();
                }

                // Returns the saved path; null comes back only when decoding failed or the output
                // stream could not be opened.
                return newFile.getPath();
            }

            @Override
            protected void onPostExecute(String result) {
                dismissLoadingDialog();
                // An empty result only closes the dialog; nothing is uploaded.
                if (!TextUtils.isEmpty(result)) {
                    mNowLoadPicPath = result;
                    toUploadPic(new File(result));
                }

            }

        }.execute(new String[] { path });
    }
    /**
     * 按当前上传类型上传图片
     */
    private void toUploadPic(File file) {
        CreaditUpLoadPicParamsModels params = new CreaditUpLoadPicParamsModels();
        params.setFilePath(file.getAbsolutePath());
        // Maps the strip to picture type "1", "2" or "3"; with LOAD_TYPE.NULL it returns before
        // any dialog is shown.
        switch (mLoadType){
            case LOAD_ONE:
                params.setPicType("1");//类型1:营业执照图片接口
                break;
            case LOAD_TWO:
                params.setPicType("2");//类型2:门店外观图片接口
                break;
            case LOAD_THREE:
                params.setPicType("3");//类型3:销售水单接口

                break;
            default:
                return;
        }
        toShowLoadingDialog();
        // Needs the login model in AppContext to be set, because its user id is read with no
        // check.
        LoginResultModels user = ((AppContext)getApplicationContext()).getmLoginResultModels();
        params.setUserId(user.getUId());

        new MyCreditService(this,CompeteMsgActivity.this).toUpLoadCreditPic(params,CreaditUpLoadPicResultModels.class, REQUEST_UP_LOAD_PIC);
    }

    /**
     * 通过指定文件名加载图片，并进行适当的缩放
     *
     * @param path
     * @param width
     * @param height
     */
    private Bitmap decodeThumbBitmapForFile(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Two-pass decode: the first pass reads only the image size into options, the second
        // decodes pixels with the computed sample size.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeScale(options, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 计算采样率
     *
     * @param options
     * @param width
     * @param height
     */
    private int computeScale(BitmapFactory.Options options, int width,
                             int height) {
        // A zero target turns scaling off.
        if (width == 0 || height == 0) {
            return 1;
        }
        int inSampleSize = 1;
        int bitmapWidth = options.outWidth;
        int bitmapHeight = options.outHeight;
        // Takes the smaller of the two rounded ratios so neither side shrinks far below the
        // target; e.g. 4000x3000 against 700x600 gives round(5.71)=6 and round(5.0)=5, so 5. An
        // image within 700x600 keeps 1.
        if (bitmapWidth > width || bitmapHeight > height) {
            int widthScale = Math.round((float) bitmapWidth / (float) width);
            int heightScale = Math.round((float) bitmapHeight / (float) height);
            inSampleSize = widthScale < heightScale ? widthScale : heightScale;
        }
        return inSampleSize;
    }

    /**
     * @return获取压缩后图片的保存路径
     */
    private File getPicPath() {
        File direct = new File(Environment.getExternalStorageDirectory()
                + "/jzg/sell/load"); //缓存文件路径
        if (!direct.exists()) {
            direct.mkdirs();
        }
        // Millisecond timestamp plus a random 0 to 999 suffix makes the names unique across quick
        // uploads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HHmmssSSSS");
        File file = new File(direct, sdf.format(new Date()) + (int)(Math.random()*1000) + ".jpg");
        return file;
    }

    /**
     * Deletes only plain files in the load folder, not subfolders, and does nothing when the
     * folder is missing.
     */
    private void delLoadFiles(){
        File direct = new File(Environment.getExternalStorageDirectory()
                + "/jzg/sell/load"); //缓存文件路径
        if (direct.exists()){
            File[] files = direct.listFiles();
            for (File f : files) {
                if (f.exists() && f.isFile())
                    f.delete();
            }

        }

    }

    private void saveUserDetails(){
        // Sends the user, province and city ids; the market id was already set by the market
        // picker or cleared after a city change.
        toShowLoadingDialog();
        mSaveDetailsParamsModels.setUserId(((AppContext)getApplicationContext()).getmLoginResultModels().getUId());
        mSaveDetailsParamsModels.setProvinceId(mProvinceId);
        mSaveDetailsParamsModels.setCityId(mCityId);
        new MyCreditService(this,CompeteMsgActivity.this).toRequestNet(mSaveDetailsParamsModels,SaveDetailsResultModels.class,REQUEST_SAVE_DETAILS);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume until a details reply succeeds, including returns from the
        // pickers.
        if (mGetDetailsResultModels == null){
            toRequestDetails();
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        super.onRequestSuccess(msg);
        switch (msg.what){
            case REQUEST_UP_LOAD_PIC:
                // After every upload reply the whole camera cache folder (the parent of
                // car_take.jpg) is emptied, whatever the status.
                File file = getTakePicPath();
                if (file != null && file.exists()){
                    File f = file.getParentFile();
                    for(File del : f.listFiles()){
                        del.delete();
                    }
                }
                CreaditUpLoadPicResultModels result = (CreaditUpLoadPicResultModels) msg.obj;
                // Status 100 means success; the new picture is stored by its local path and server
                // id, so a later delete can find that id.
                if (result.getStatus() == 100){
                    int picId = result.getPicId();
                    Toast.makeText(this,"上传成功!",Toast.LENGTH_LONG).show();
                    // The item keeps the local compressed file as its picture and is marked as not
                    // from the network.
                    final CreditPicLinearLayout.GridItemBean bean = new CreditPicLinearLayout.GridItemBean();
                    bean.isCanDel = true;
                    bean.picFilePath = mNowLoadPicPath;
                    bean.isFromNet = false;
                    bean.isLastOne = false;
                    switch (mLoadType){
                        case LOAD_ONE:
                            mCreditPicLinearLayoutThree.putPicKeyAndValue(mNowLoadPicPath,String.valueOf(picId));
                            mCreditPicLinearLayoutThree.addOnePicView(bean);
                            break;
                        case LOAD_TWO:
                            mCreditPicLinearLayoutFour.putPicKeyAndValue(mNowLoadPicPath,String.valueOf(picId));
                            mCreditPicLinearLayoutFour.addOnePicView(bean);
                            break;
                        case LOAD_THREE:
                            mCreditPicLinearLayoutFive.putPicKeyAndValue(mNowLoadPicPath,String.valueOf(picId));
                            mCreditPicLinearLayoutFive.addOnePicView(bean);
                            break;
                    }
                }else{
                    // A non-100 status drops the path mapping for the strip that started the
                    // upload.
                    switch (mLoadType){
                        case LOAD_ONE:
                            mCreditPicLinearLayoutThree.removeKey(mNowLoadPicPath);
                            break;
                        case LOAD_TWO:
                            mCreditPicLinearLayoutFour.removeKey(mNowLoadPicPath);
                            break;
                        case LOAD_THREE:
                            mCreditPicLinearLayoutFive.removeKey(mNowLoadPicPath);
                            break;
                    }
                }
                break;
            case REQUEST_DEL_NET_PIC:
                DelCreditPicResultModels del = (DelCreditPicResultModels) msg.obj;
                // The item is removed at the position saved in delPic, and only when the server
                // confirms with status 100.
                if (del.getStatus() == 100){
                    switch (mLoadType){
                        case LOAD_ONE:
                            mCreditPicLinearLayoutThree.delPicByPosition(mDelPicPosition);

                            break;
                        case LOAD_TWO:
                            mCreditPicLinearLayoutFour.delPicByPosition(mDelPicPosition);
                            break;
                        case LOAD_THREE:
                            mCreditPicLinearLayoutFive.delPicByPosition(mDelPicPosition);
                            break;
                    }
                }
                break;
            case REQUEST_GET_DETAILS:
                GetDetailsResultModels details = (GetDetailsResultModels) msg.obj;
                // A successful reply is kept, which enables the click handlers and stops further
                // fetches in onResume.
                if (details.getStatus() == 100){
                    mGetDetailsResultModels = details;
                    //商家是否填写了省市 若是有 省市按钮都显示返回的数据
                    String province = details.getProvinceName();
                    String city = details.getCityName();
                    province = TextUtils.isEmpty(province) ? "" : province;
                    city = TextUtils.isEmpty(city) ? "" : city;
                    String mRegion = province + "  " + city;
                    // Null or empty names become ""; equal non-empty names are shown once.
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && province.equals(city)) {
                        mRegion = province;
                    }
                    mTvOneValue.setText(mRegion);
                    // The server's ids replace any ids picked locally before this reply.
                    mProvinceId = details.getProvinceId();
                    mCityId = details.getCityId();
                    //商家是否填写了城市商场 若是有 地区显示返回的城市商场
                    String marketName = details.getMarketName();
                    marketName = TextUtils.isEmpty(marketName) ? "" : marketName;
                    mTvTwoValue.setText(marketName);
                    //请求的数据 有营业执照图片接口、门店外观图片接口、销售水单接口 这三种图片
                    List<GetDetailsResultModels.ItemBean> licence = details.getLicence();//营业执照图片接口
                    List<GetDetailsResultModels.ItemBean> facade = details.getFacade(); //门店外观图片接口
                    List<GetDetailsResultModels.ItemBean> running = details.getRunningwater(); //销售水单接口
                    // Each strip is cleared before refilling, so a repeated fetch does not show
                    // pictures twice.
                    mCreditPicLinearLayoutThree.clearAllShowAndInit();
                    if (licence != null){
                        for(GetDetailsResultModels.ItemBean item : licence){
                            final CreditPicLinearLayout.GridItemBean bean = new CreditPicLinearLayout.GridItemBean();
                            bean.isCanDel = true;
                            bean.picFilePath = item.getPicPath();
                            bean.isFromNet = true;
                            bean.isLastOne = false;
                            // Maps each server picture path to its id, which delPic later looks up
                            // to delete that picture.
                            mCreditPicLinearLayoutThree.putPicKeyAndValue(item.getPicPath(),item.getId());
                            mCreditPicLinearLayoutThree.addOnePicView(bean);
                        }
                    }
                    mCreditPicLinearLayoutFour.clearAllShowAndInit();
                    if (facade != null){
                        for(GetDetailsResultModels.ItemBean item : facade){
                            final CreditPicLinearLayout.GridItemBean bean = new CreditPicLinearLayout.GridItemBean();
                            bean.isCanDel = true;
                            bean.picFilePath = item.getPicPath();
                            bean.isFromNet = true;
                            bean.isLastOne = false;
                            mCreditPicLinearLayoutFour.putPicKeyAndValue(item.getPicPath(), item.getId());
                            mCreditPicLinearLayoutFour.addOnePicView(bean);
                        }
                    }
                    mCreditPicLinearLayoutFive.clearAllShowAndInit();
                    if (running != null){
                        for(GetDetailsResultModels.ItemBean item : running){
                            final CreditPicLinearLayout.GridItemBean bean = new CreditPicLinearLayout.GridItemBean();
                            bean.isCanDel = true;
                            bean.picFilePath = item.getPicPath();
                            bean.isFromNet = true;
                            bean.isLastOne = false;
                            mCreditPicLinearLayoutFive.putPicKeyAndValue(item.getPicPath(),item.getId());
                            mCreditPicLinearLayoutFive.addOnePicView(bean);
                        }
                    }
                }else{
                    // Any other status leaves details unset, so the screen stays locked and the
                    // next resume fetches again.
                    mGetDetailsResultModels = null;
                }
                break;
            case REQUEST_SAVE_DETAILS:
                SaveDetailsResultModels save = (SaveDetailsResultModels) msg.obj;
                save.getStatus();

                break;
        }
    }

    @Override
    public void onRequestFault(Message msg) {
        super.onRequestFault(msg);
        switch (msg.what){
            case REQUEST_UP_LOAD_PIC:
                // A failed upload drops the path mapping in the strip that started it.
                switch (mLoadType){
                    case LOAD_ONE:
                        mCreditPicLinearLayoutThree.removeKey(mNowLoadPicPath);
                        break;
                    case LOAD_TWO:
                        mCreditPicLinearLayoutFour.removeKey(mNowLoadPicPath);
                        break;
                    case LOAD_THREE:
                        mCreditPicLinearLayoutFive.removeKey(mNowLoadPicPath);
                        break;
                }
                break;
            case REQUEST_DEL_NET_PIC:
            case REQUEST_SAVE_DETAILS:
            case REQUEST_GET_DETAILS:
                // The error text comes from msg.obj as a String, with a fixed "server access
                // failed" message when it is empty.
                String str = (String) msg.obj;
                if (TextUtils.isEmpty(str))
                    str = "访问服务器失败!";
                Toast.makeText(this,str,Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 根据图片的ID删除网络端的图片
     * @param picId
     */
    private void delPicByPicId(String picId){
        // An empty id sends nothing and shows no loading dialog.
        if (!TextUtils.isEmpty(picId)){
            DelCreditPicParamsModels params = new DelCreditPicParamsModels();
            toShowLoadingDialog();
            LoginResultModels user = ((AppContext)getApplicationContext()).getmLoginResultModels();
            params.setUserId(user.getUId());
            params.setPicId(picId);
            new MyCreditService(this,CompeteMsgActivity.this).toRequestNet(params,DelCreditPicResultModels.class, REQUEST_DEL_NET_PIC);
        }
    }
    /**
     * 获取卖家详情信息
     */
    private void toRequestDetails(){
        // Asks for the logged-in seller's details; the reply fills every field and strip in
        // onRequestSuccess.
        GetDetailsParamsModels params = new GetDetailsParamsModels();
        toShowLoadingDialog();
        LoginResultModels user = ((AppContext)getApplicationContext()).getmLoginResultModels();
        params.setUserId(user.getUId());
        new MyCreditService(this,CompeteMsgActivity.this).toRequestNet(params,GetDetailsResultModels.class, REQUEST_GET_DETAILS);
    }
}
