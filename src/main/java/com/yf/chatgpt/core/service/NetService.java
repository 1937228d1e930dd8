/*
 * Wraps five JSON POST endpoints as RxJava Observables that share one OkHttpClient. Each method
 * stamps its command with a seconds timestamp and adds extra fields: the device model for init,
 * and the stored user id for question, pay and feedback. It then serializes the command, posts it
 * to a Config URL with timestamp and signature headers, and parses the reply with fastjson2 into
 * the matching response type. The blocking call runs on the IO scheduler, and the parsed item or
 * the error arrives on the main thread.
 */
package com.yf.chatgpt.core.service;

import com.alibaba.fastjson2.JSON;
import com.blankj.utilcode.util.DeviceUtils;
import com.yf.chatgpt.App;
import com.yf.chatgpt.constant.Config;
import com.yf.chatgpt.model.net.CheckPayCommand;
import com.yf.chatgpt.model.net.CheckPayResponseData;
import com.yf.chatgpt.model.net.FeedbackCommand;
import com.yf.chatgpt.model.net.FeedbackResponseData;
import com.yf.chatgpt.model.net.InitCommand;
import com.yf.chatgpt.model.net.InitInfo;
import com.yf.chatgpt.model.net.InitResponseData;
import com.yf.chatgpt.model.net.PayCommand;
import com.yf.chatgpt.model.net.PayResponseData;
import com.yf.chatgpt.model.net.QuestionCommand;
import com.yf.chatgpt.model.net.QuestionResponseData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetService {

    /**
     * Created lazily on the first getInstance call and reused afterwards. The constructor is also
     * public, so separate instances, each with its own client, can exist.
     */
    public static NetService sInstance = null;


    /**
     * Content type for every request body: all five endpoints receive UTF-8 JSON.
     */
    public static final MediaType JSON_META
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client per NetService instance, used by every call that instance makes.
     */
    private final OkHttpClient mClient;

    public NetService() {
        mClient = new OkHttpClient();
    }

    public static NetService getInstance() {
        if (sInstance == null) {
            sInstance = new NetService();
        }
        return sInstance;
    }

    /**
     * Observable.create is cold: nothing is sent until subscription, and each new subscription
     * repeats the whole request with a fresh timestamp.
     */
    public Observable<InitResponseData> init(InitCommand initCommand) {
        return Observable.create(new ObservableOnSubscribe<InitResponseData>() {

            @Override
            public void subscribe(ObservableEmitter<InitResponseData> emitter) throws Exception {
                try {
                    // The manufacturer and model are joined with a hyphen; manufacturer "M" and
                    // model "X1" give "M-X1".
                    initCommand.setPhoneModel(DeviceUtils.getManufacturer() + "-" + DeviceUtils.getModel());
                    // Integer division keeps whole seconds, so 12345678 ms becomes 12345. It is
                    // set before toJson and before the header reads it, so the body and the
                    // timestamp header carry the same value.
                    initCommand.setTimestamp(System.currentTimeMillis() / 1000);
                    // Serialization must come after every field is stamped, because fields set
                    // later would not appear in the body.
                    RequestBody body = RequestBody.create(initCommand.toJson(), JSON_META);
                    Request request = new Request.Builder()
                            .url(Config.INIT_URL)
                            .addHeader("timestamp", initCommand.getTimestamp() + "")
                            .addHeader("signature", initCommand.getSignature())
                            .post(body)
                            .build();
                    // execute() blocks until the response arrives; subscribeOn(Schedulers.io())
                    // keeps that wait off the main thread.
                    Response response = mClient.newCall(request).execute();
                    try {
                        // Reading the body or parsing the JSON can throw; the inner catch passes
                        // either failure to onError.
                        InitResponseData baseMessage = JSON.parseObject(response.body().string(), InitResponseData.class);
                        emitter.onNext(baseMessage);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (IOException e) {
                    // Network failures from execute() land here. Other unchecked exceptions thrown
                    // outside the inner try leave subscribe, and Observable.create routes them to
                    // onError.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<QuestionResponseData> askQuestion(QuestionCommand questionCommand) {
        return Observable.create(new ObservableOnSubscribe<QuestionResponseData>() {

            @Override
            public void subscribe(ObservableEmitter<QuestionResponseData> emitter) throws Exception {
                try {
                    // The user id comes from the InitInfo stored by App; before init has stored
                    // one, the request goes out without it.
                    InitInfo initInfo = App.getInstance().getInitInfo();
                    if (initInfo != null) {
                        questionCommand.setUserId(initInfo.getUserId());
                    }
                    questionCommand.setTimestamp(System.currentTimeMillis() / 1000);
                    RequestBody body = RequestBody.create(questionCommand.toJson(), JSON_META);
                    Request request = new Request.Builder()
                            .url(Config.QUESTION_URL)
                            .addHeader("timestamp", questionCommand.getTimestamp() + "")
                            .addHeader("signature", questionCommand.getSignature())
                            .post(body)
                            .build();
                    Response response = mClient.newCall(request).execute();
                    try {
                        QuestionResponseData baseMessage = JSON.parseObject(response.body().string(), QuestionResponseData.class);
                        emitter.onNext(baseMessage);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same pattern as askQuestion, sent to Config.PAY_URL, with the user id attached the same way.
     */
    public Observable<PayResponseData> pay(PayCommand payCommand) {
        return Observable.create(new ObservableOnSubscribe<PayResponseData>() {

            @Override
            public void subscribe(ObservableEmitter<PayResponseData> emitter) throws Exception {
                try {
                    InitInfo initInfo = App.getInstance().getInitInfo();
                    if (initInfo != null) {
                        payCommand.setUserId(initInfo.getUserId());
                    }
                    payCommand.setTimestamp(System.currentTimeMillis() / 1000);
                    RequestBody body = RequestBody.create(payCommand.toJson(), JSON_META);
                    Request request = new Request.Builder()
                            .url(Config.PAY_URL)
                            .addHeader("timestamp", payCommand.getTimestamp() + "")
                            .addHeader("signature", payCommand.getSignature())
                            .post(body)
                            .build();
                    Response response = mClient.newCall(request).execute();
                    try {
                        PayResponseData baseMessage = JSON.parseObject(response.body().string(), PayResponseData.class);
                        emitter.onNext(baseMessage);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Like init, this call takes no user id from InitInfo; the command goes out with whatever the
     * caller filled in.
     */
    public Observable<CheckPayResponseData> checkPay(CheckPayCommand checkPayCommand) {
        return Observable.create(new ObservableOnSubscribe<CheckPayResponseData>() {

            @Override
            public void subscribe(ObservableEmitter<CheckPayResponseData> emitter) throws Exception {
                try {
                    checkPayCommand.setTimestamp(System.currentTimeMillis() / 1000);
                    RequestBody body = RequestBody.create(checkPayCommand.toJson(), JSON_META);
                    Request request = new Request.Builder()
                            .url(Config.CHECK_PAY_URL)
                            .addHeader("timestamp", checkPayCommand.getTimestamp() + "")
                            .addHeader("signature", checkPayCommand.getSignature())
                            .post(body)
                            .build();
                    Response response = mClient.newCall(request).execute();
                    try {
                        CheckPayResponseData baseMessage = JSON.parseObject(response.body().string(), CheckPayResponseData.class);
                        emitter.onNext(baseMessage);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<FeedbackResponseData> feedback(FeedbackCommand feedbackCommand) {
        return Observable.create(new ObservableOnSubscribe<FeedbackResponseData>() {

            @Override
            public void subscribe(ObservableEmitter<FeedbackResponseData> emitter) throws Exception {
                try {
                    // Here the timestamp is set before the user id; their order does not matter,
                    // since both come before toJson.
                    feedbackCommand.setTimestamp(System.currentTimeMillis() / 1000);
                    InitInfo initInfo = App.getInstance().getInitInfo();
                    if (initInfo != null) {
                        feedbackCommand.setUserId(initInfo.getUserId());
                    }
                    RequestBody body = RequestBody.create(feedbackCommand.toJson(), JSON_META);
                    Request request = new Request.Builder()
                            .url(Config.FEEDBACK_URL)
                            .addHeader("timestamp", feedbackCommand.getTimestamp() + "")
                            .addHeader("signature", feedbackCommand.getSignature())
                            .post(body)
                            .build();
                    Response response = mClient.newCall(request).execute();
                    try {
                        FeedbackResponseData baseMessage = JSON.parseObject(response.body().string(), FeedbackResponseData.class);
                        emitter.onNext(baseMessage);
                    } catch (Exception e) {
                        emitter.onError(e);
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
