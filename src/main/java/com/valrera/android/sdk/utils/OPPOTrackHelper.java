/*
 * Sends a one-time activation report to a tracking endpoint whose URL is read from manifest
 * metadata. onActive checks a persisted flag, builds a JSON body whose device identifiers are
 * AES-encrypted and Base64-encoded, signs body, timestamp and salt with MD5, and posts the result
 * on a new thread. Only a 200 response sets the flag, so a failed or rejected attempt is repeated
 * on the next onActive call. One timestamp value goes into the body, the signature and a request
 * header, which keeps the three consistent.
 */
package com.valrera.android.sdk.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.valrera.android.sdk.ValreRaApplication;
import com.valrera.android.xsbusi.database.DataCenter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * OPPO 渠道 上传激活数据
 */

public class OPPOTrackHelper {

    private static final String KEY_OPPO_ACTIVE = "OPPO_ACTIVE";

    private static final int DATA_TYPE_ACTIVE = 1;
    private static final int CHANNEL_OPPO_ALLIANCE = 1;
    private static final int TYPE_NORMAL = 0;
    private static final String SALT = "YOUR_OPPO_SALT";
    private static final String BASE64KEY = "YOUR_OPPO_BASE64_KEY";

    /**
     * Read once when the class is initialised, so a later change to the metadata is not seen.
     */
    private static final String REQUEST_URL = ChannelTools.getMetaData("OPPO_TRACK_URL");

    /**
     * Exceptions while building or dispatching are swallowed here; the network call runs
     * asynchronously, so this method returns before the flag can be set.
     */
    public static void onActive(){
        try {
            //先查询本地是否上传过
            int upload = DataCenter.getInt(KEY_OPPO_ACTIVE,0);
            // 0 is the default for a key that was never written and means no successful report
            // yet.
            if(upload == 0){
                long timeStamp = System.currentTimeMillis();
                String reqData = getRequestData(DATA_TYPE_ACTIVE,timeStamp);
                String signature = getSign(reqData,timeStamp);
                postRequest(reqData, timeStamp, signature, new RequestCallback() {
                    @Override
                    public void onRequestOk(String resp) {
                        //请求成功后将上传状态置为1
                        DataCenter.putInt(KEY_OPPO_ACTIVE,1);

                    }

                    @Override
                    public void onRequestError() {

                    }
                });
            }
        }catch (Exception e){

        }
    }


    /**
     * 签名 生成规则（请求数据+时间戳+SALT）==MD5==
     * @param data
     * @param time
     * @return
     */
    private static String getSign(String data,long time){
        // The exact reqData string is both signed here and written as the body, so the server can
        // rebuild body, then time, then SALT, joined with no separators, and compare MD5 values.
        String signature = data + time + SALT;
        signature  = UtilsHelper.md5(signature);
        return signature;
    }

    /**
     * AES 加密字段：imei、ouId、mac
     * 其他字段明文：时间戳、包名、数据类型、渠道、类型
     * @param dataType
     * @param time
     * @return
     */
    private static String getRequestData(int dataType,long time){
        JSONObject reqData = new JSONObject();
        try {
            // IMEI takes precedence; ouId is sent only when no IMEI is available, so the body
            // holds one of the two, or neither if both are empty.
            String imei = UtilsHelper.getImei(ValreRaApplication.mApplication);
            if(!TextUtils.isEmpty(imei)){
                imei = encryptStr(imei,BASE64KEY);
                reqData.put("imei",imei);
            }else {
                String ouid = IDT.getDeviceID(ValreRaApplication.mApplication);
                if(!TextUtils.isEmpty(ouid)){
                    String enCodeId = encryptStr(ouid,BASE64KEY);
                    reqData.put("ouId",enCodeId);
                }
            }

            // MAC is added independently of which identifier was chosen above.
            String mac = DeviceUtils.getMacAddress(ValreRaApplication.mApplication);
            if(!TextUtils.isEmpty(mac)){
                mac = encryptStr(mac,BASE64KEY);
                reqData.put("mac",mac);
            }


            // If any earlier step throws, the catch below still returns the JSON text of the
            // fields put so far.
            reqData.put("timestamp",time);
            reqData.put("pkg",ValreRaApplication.mApplication.getPackageName());
            reqData.put("dataType",dataType);
            reqData.put("channel",CHANNEL_OPPO_ALLIANCE);
            reqData.put("type",TYPE_NORMAL);
            reqData.put("ascribeType",0);

        }catch (Exception e){

        }


        return reqData.toString();
    }

    /**
     * 数据加密
     * @param plainText 明文数据
     * @param keyBase64 密码
     * @return 密文
     */
    private static String encryptStr(String plainText, String keyBase64) {
        try {
            // The key is decoded on every call; AES needs it to decode to 16, 24 or 32 bytes,
            // otherwise init throws and an empty string is returned.
            byte[] raw = Base64.decode(keyBase64, Base64.DEFAULT);  //android.util.Base64，解码密钥构建secretKey对象
            SecretKeySpec keySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");  //获取加密器，android.javax.crypto
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] data = plainText.getBytes();
            byte[] encodeBytes = cipher.doFinal(data); //加密 android.javax.crypto
            String result = Base64.encodeToString(encodeBytes, Base64.DEFAULT); //base64编码
            // Base64.DEFAULT wraps its output into lines, so line breaks are stripped to leave one
            // continuous token.
            result = result.replaceAll("\r", ""); //去掉base64中的换行符
            result = result.replaceAll("\n", "");
            return result;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Both methods are invoked on the worker thread, not the main thread, so implementations must
     * not touch UI directly.
     */
    public interface RequestCallback {
        void onRequestOk(String resp);
        void onRequestError();
    }

    /**
     *  异步处理请求，返回客户端信息
     */
    private static void postRequest(final String reqData, final long ttl, final String signature, final RequestCallback callback) {
        // Each call starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection httpClient = null;
                try{
                    httpClient = (HttpURLConnection) new URL(REQUEST_URL).openConnection();
                    httpClient.setRequestMethod("POST");
                    // 45-second connect and read timeouts bound how long the thread can block.
                    httpClient.setReadTimeout(45000);
                    httpClient.setConnectTimeout(45000);
                    Log.w("foox","ttl="+ttl+",signature="+signature);
                    Log.w("foox","Request DATA:"+ reqData);
                    // Timestamp and signature travel as headers, separate from the JSON body.
                    httpClient.setRequestProperty("timestamp",""+ttl);
                    httpClient.setRequestProperty("signature",signature);
                    httpClient.setRequestProperty("Content-Type","application/json;charset=UTF-8");
                    httpClient.setDoOutput(true);
                    httpClient.setDoInput(true);
                    DataOutputStream writer = new DataOutputStream(httpClient.getOutputStream());
                    writer.write(reqData.getBytes());
                    writer.close();
                    // Only status 200 counts as success. onRequestOk runs before the finally block
                    // disconnects, and the return skips the error callback below.
                    if(httpClient.getResponseCode() == 200){
                        InputStream in = httpClient.getInputStream();
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] tmpBuf = new byte[1024];
                        int len=0;
                        while((len = in.read(tmpBuf))!=-1){
                            bos.write(tmpBuf,0,len);
                        }
                        in.close();
                        bos.close();
                        String resp=new String(bos.toByteArray());
                        Log.w("foox","Request resp:"+resp);
                        if(callback != null){
                            callback.onRequestOk(resp);
                        }
                        return;
                    }
                }
                catch (Exception e){
                    Log.w("foox","Request error",e);
                }
                finally {
                    // Closes the streams and the socket whatever the outcome.
                    if (httpClient != null) {
                        httpClient.disconnect();
                    }
                }
                // Reached for non-200 codes and for exceptions; any exception thrown by the error
                // callback is ignored.
                try{
                    if(callback != null){
                        callback.onRequestError();
                    }
                }
                catch (Exception e){
                }

            }
        }).start();
    }
}
