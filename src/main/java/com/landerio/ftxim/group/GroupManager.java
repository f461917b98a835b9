/*
 * Serves Flutter's group queries over a method channel. A call named "getGroupMemberInfo" or
 * "getGroupInfo" passes its id arguments to the SDK group manager. The SDK's asynchronous callback
 * then replies on the Result, either with a list of maps built by FTIMGroupMemberInfo or
 * FTIMGroupInfo, or with an error carrying the SDK code as a string. It also acts as the event
 * channel handler, keeping the sink between onListen and onCancel.
 */
package com.landerio.ftxim.group;

import com.landerio.ftxim.message.FTxImElem.FTIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GroupManager implements MethodChannel.MethodCallHandler, EventChannel.StreamHandler, TIMGroupEventListener {
    /**
     * Set by onListen and cleared by onCancel.
     */
    private EventChannel.EventSink eventSink;
    private TIMManager timManager = TIMManager.getInstance();

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        //获取群成员信息
        if(call.method.equals("getGroupMemberInfo")){
            getGroupMemberInfo(call,result);
        }
        //获取群资料信息
        else if(call.method.equals("getGroupInfo")){
             // "idList" holds the group ids to look up; it is passed unchecked, and the reply is
             // sent only from the callback.
             List<String> groups = call.argument("idList");
             TIMGroupManager.getInstance().getGroupInfo(groups, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {//获取群资料详细资料
                 @Override
                 public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResult) {//获取群信息详情成功
                     // One map per returned result, in the order the SDK returns them, each built
                     // by FTIMGroupInfo.toJson.
                     List<HashMap<String,Object>> values = new ArrayList<HashMap<String, Object>>();
                     for (TIMGroupDetailInfoResult gp:timGroupDetailInfoResult){
                         FTIMGroupInfo info = new FTIMGroupInfo(gp);
                         values.add(info.toJson());
                     }
                     result.success(values);
                 }

                 @Override
                 public void onError(int code, String desc) {//获取群信息详情失败
                     // The int code becomes a string, so a code of 10 is sent as "10".
                     result.error(""+code,desc,null);
                 }
             });
        }
    }
    //获取群成员信息
    private void getGroupMemberInfo(MethodCall call, MethodChannel.Result result){
            // groupId names the group and "idList" lists the member ids to fetch; both go to the
            // SDK without checks.
            String groupId = call.argument("groupId");
            List<String> memberIds = call.argument("idList");

            TIMGroupManager.getInstance().getGroupMembersInfo(groupId, memberIds, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {//获取群成员信息
                @Override
                public void onError(int code, String desc){//获取群成员信息失败
                    //错误码code和错误描述desc，可用于定位请求失败原因
                    result.error(""+code,desc,null);
                }

                @Override
                public void onSuccess(List<TIMGroupMemberInfo> memberInfoList) {//获取群成员信息成功
                    List<HashMap<String,Object>> values = new ArrayList<HashMap<String,Object>>();
                    for(TIMGroupMemberInfo gi:memberInfoList){
                        // Uses the same converter FTIMMessage uses for a sender's group member
                        // info, so both replies share one member map format.
                        FTIMGroupMemberInfo info = FTIMGroupMemberInfo.create(gi);
                         values.add(info.toJson());
                    }
                    result.success(values);
                }
            });
    }


    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // From now on, events for this handler go to this sink.
        eventSink = events;
    }

    @Override
    public void onCancel(Object arguments) {
        // Clearing the sink means nothing can be sent until the next onListen.
        eventSink = null;
    }

    @Override
    public void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem) {
    }
}
