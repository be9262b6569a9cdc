/*
 * Turns one fastjson JSONObject from the server into a flat, Serializable BlogWorksEntity, copying
 * snake_case keys into public fields. Nested parts (topic, style, payload, next_pub_media,
 * modify_info, relate_journalists) are handed to their own factories. The thumbnail is taken from
 * the first style item, falling back to the first gallery image. The payload may be a single
 * object (video) or an array (gallery), and the parser branches on which one it is. Every step
 * runs inside one try block, so a failure part-way returns an entity filled only up to that point.
 */
package com.drabetro.client.data.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BlogWorksEntity implements Serializable {

    /**
     * Not a JSON key: set from the first style data item, or from the first gallery image when
     * that leaves it empty.
     */
    public String thumb;
    public String webpThumb;
    /**
     * videoThumb and videoUrl are copied from an object payload only; they stay null for gallery
     * payloads.
     */
    public String videoThumb;
    public String videoUrl;
    public String avatar;
    public long duration;
    /**
     * Taken as the server's string, not formatted from duration; publishAtStr is handled the same
     * way.
     */
    public String durationStr;
    public String title;
    public String brief;
    public String summary;
    public String taskName;
    public String postId;
    public String order;
    public String cid;
    public boolean top;
    public long publishAt;
    public String publishAtStr;
    public int count;
    public int status;
    public String reason;
    public PayLoad payLoad;
    public Topic topic;
    public Style style;
    public String author;
    public boolean select;
    public String userId;
    public String contentType;
    public String contentFormat;
    public String sourceAlias;
    public String sourceAvatar;
    public String sourceDesc;
    public boolean mp;//媒体号
    public int mpType;//媒体号类型
    public List<ReporterEntity> relateJournalists;//关联记者
    public boolean enableComment;//是否开放评论
    public BlogModifyEntity modifyEntity;
    public int readCount;//阅读数
    public int shareCount;//分享数
    public int likeCount;//点赞数
    public int commentCount;
    public int collectCount;
    public int selfDeclaration;//自主声明原创
    public boolean isLiked;
    public boolean workFlag;
    /**
     * The factory below does not read this field from JSON, so it keeps false unless assigned
     * directly.
     */
    public boolean delete;//是否已删除 true 已删除 false 未删除
    /**
     * Non-null only when payload is a JSON array; holds one PayLoad per element, in array order.
     */
    public List<PayLoad> gallery;//多图存储
    public String firstApprover;
    public String finalApprover;
    public String shareLink;
    public String trackId;
    public NextPubMediaEntity nextPubMedia;
    public boolean isFollowed;//是否已关注
    public boolean isCollect;//是否已收藏
    public boolean origin;//true 原创
    public int popupResult;
    public String cAlias;
    public static class Topic implements Serializable {
        public String topicId;
        public String topicName;
        public String alias;

        /**
         * Returns a Topic even for a null jsonObject, with all three fields left null, so callers
         * get an object rather than null.
         */
        public static Topic createTopicFromJson(JSONObject jsonObject) {
            Topic topic = null;
            try {
                topic = new Topic();
                if (null == jsonObject) return topic;
                topic.topicId = jsonObject.getString("topic_id");
                topic.topicName = jsonObject.getString("topic_name");
                topic.alias = jsonObject.getString("alias");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return topic;
        }
    }

    /**
     * Uses fastjson's value getters, so a missing number becomes 0, a missing boolean false and a
     * missing string null. Any exception is caught and printed, including the NullPointerException
     * from a null jsonobject, and the entity built so far is still returned.
     */
    public static BlogWorksEntity createBlogWorksEntityFromJson(JSONObject jsonobject) {
        BlogWorksEntity worksEntity = new BlogWorksEntity();
        try {
            worksEntity.shareCount = jsonobject.getIntValue("share_count");
            worksEntity.firstApprover = jsonobject.getString("first_approver");
            worksEntity.finalApprover = jsonobject.getString("final_approver");
            worksEntity.workFlag = jsonobject.getBooleanValue("work_flag");
            worksEntity.avatar = jsonobject.getString("avatar");
            // Key names differ from field names here and below: taskName comes from "alias",
            // userId from "mp_user_id", and isFollowed later from "is_follow".
            worksEntity.taskName = jsonobject.getString("alias");
            worksEntity.userId = jsonobject.getString("mp_user_id");
            worksEntity.title = jsonobject.getString("title");
            worksEntity.brief = jsonobject.getString("brief");
            worksEntity.summary = jsonobject.getString("summary");
            worksEntity.author = jsonobject.getString("author");
            worksEntity.durationStr = jsonobject.getString("duration_str");
            worksEntity.contentType = jsonobject.getString("content_type");
            worksEntity.contentFormat = jsonobject.getString("content_format");
            worksEntity.publishAtStr = jsonobject.getString("publish_at_str");
            worksEntity.postId = jsonobject.getString("post_id");
            worksEntity.trackId = jsonobject.getString("track_id");
            worksEntity.order = jsonobject.getString("order");
            worksEntity.top = jsonobject.getBooleanValue("top");
            worksEntity.sourceAvatar = jsonobject.getString("source_avatar");
            worksEntity.sourceDesc = jsonobject.getString("source_desc");
            worksEntity.sourceAlias = jsonobject.getString("source_alias");
            worksEntity.mpType = jsonobject.getIntValue("mp_type");
            worksEntity.mp = jsonobject.getBooleanValue("mp");
            worksEntity.enableComment = jsonobject.getBooleanValue("enable_comment");
            // A missing key yields the default -1, which is an Integer, so status becomes -1. An
            // Integer value is copied as is. A null, string or Long value leaves status at its
            // default 0.
            if (null != jsonobject.getOrDefault("status", -1) && jsonobject.getOrDefault("status", -1) instanceof Integer) {
                worksEntity.status = (int) jsonobject.getOrDefault("status", -1);
            }

            worksEntity.count = jsonobject.getIntValue("count");
            worksEntity.readCount = jsonobject.getIntValue("read_count");
            worksEntity.likeCount = jsonobject.getIntValue("like_count");
            worksEntity.isLiked = jsonobject.getBooleanValue("is_liked");
            worksEntity.isFollowed = jsonobject.getBooleanValue("is_follow");
            worksEntity.select = jsonobject.getBooleanValue("select");
            worksEntity.shareLink = jsonobject.getString("share_link");
            worksEntity.reason = jsonobject.getString("reason");
            worksEntity.popupResult = jsonobject.getIntValue("popup_result");
            worksEntity.cid = jsonobject.getString("cid");
            worksEntity.cAlias = jsonobject.getString("c_alias");
            worksEntity.commentCount = jsonobject.getIntValue("comment_count");
            worksEntity.publishAt = jsonobject.getLongValue("publish_at");
            worksEntity.duration = jsonobject.getLongValue("duration");
            worksEntity.isCollect = jsonobject.getBooleanValue("is_collect");
            worksEntity.origin = jsonobject.getBooleanValue("origin");
            worksEntity.collectCount = jsonobject.getIntValue("collect_count");
            worksEntity.selfDeclaration = jsonobject.getIntValue("self_declaration");
            worksEntity.topic = Topic.createTopicFromJson(jsonobject.getJSONObject("topic"));
            worksEntity.style = Style.createStyleFromJson(jsonobject.getJSONObject("style"));
            // With style data [A, B], thumb and webpThumb come from A; B is ignored. With no style
            // data they stay null here.
            if (null != worksEntity.style && null != worksEntity.style.data && worksEntity.style.data.size() != 0) {
                worksEntity.thumb = worksEntity.style.data.get(0).thumb;
            }
            if (null != worksEntity.style && null != worksEntity.style.data && worksEntity.style.data.size() != 0) {
                worksEntity.webpThumb = worksEntity.style.data.get(0).webpThumb;
            }
            worksEntity.nextPubMedia = NextPubMediaEntity.createFromJson(jsonobject.getJSONObject("next_pub_media"));
            // payload is either a single video object or an array of gallery images
            String payLoadString = jsonobject.getString("payload");
            if (!TextUtils.isEmpty(payLoadString)){
                Object payloadObject = JSON.parse(payLoadString);
                if (payloadObject instanceof JSONObject){
                    worksEntity.payLoad = PayLoad.createPayLoadFromJson(jsonobject.getJSONObject("payload"));
                    if (null != worksEntity.payLoad) {
                        worksEntity.videoThumb = worksEntity.payLoad.thumb;
                        worksEntity.videoUrl = worksEntity.payLoad.url;
                    }
                } else if (payloadObject instanceof  JSONArray){
                    worksEntity.gallery = new ArrayList<>();
                    JSONArray jsonArray = JSON.parseArray(payLoadString);
                    for (int i = 0; i < jsonArray.size(); i++){
                        PayLoad payLoad = PayLoad.createPayLoadFromJson(jsonArray.getJSONObject(i));
                        worksEntity.gallery.add(payLoad);
                    }
                    // The gallery fallback applies only when style gave no thumb. For example, for
                    // gallery [G1, G2], thumb becomes G1.thumb.
                    if (TextUtils.isEmpty(worksEntity.thumb) && !worksEntity.gallery.isEmpty()){
                        worksEntity.thumb = worksEntity.gallery.get(0).thumb;
                    }
                }
            }
            // modifyEntity is left null when modify_info is absent.
            if (jsonobject.getJSONObject("modify_info") != null){
                worksEntity.modifyEntity = BlogModifyEntity.createBlogModifyEntityFromJson(jsonobject.getJSONObject("modify_info"));
            }


            // Once parsing reaches here, relateJournalists is a list even when the key is missing
            // or empty, and entries keep the array's order.
            worksEntity.relateJournalists = new ArrayList<>();
            JSONArray jsonArray = jsonobject.getJSONArray("relate_journalists");
            if (jsonArray != null && jsonArray.size() > 0){
                for (int i = 0; i < jsonArray.size(); i++){
                    ReporterEntity reporterEntity = ReporterEntity.createReporterEntityFromJson(jsonArray.getJSONObject(i));
                    worksEntity.relateJournalists.add(reporterEntity);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return worksEntity;
    }
}
