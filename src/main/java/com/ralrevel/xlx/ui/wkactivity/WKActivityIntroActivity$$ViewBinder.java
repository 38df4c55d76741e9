/*
 * Connects WKActivityIntroActivity to its layout through ButterKnife. bind looks up each view by
 * resource id in the given source, casts it to the matching field's type and stores it on the
 * target. It also attaches click handlers that forward to five of the activity's methods, and
 * unbind later clears those same fields. bind must run once the views exist in the source, since
 * every lookup is required; the activity calls it in onCreate, after super.onCreate and before any
 * field is read.
 */
package com.ralrevel.xlx.ui.wkactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ralrevel.xlx.R;

/**
 * T is a WKActivityIntroActivity or a subclass, and this class writes its fields and calls its
 * handlers directly, so those members must stay reachable from this package; in the activity they
 * carry no access modifier.
 */
public class WKActivityIntroActivity$$ViewBinder<T extends WKActivityIntroActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous listeners below capture it and call back into it on each
   * click; finder knows how to search the kind of object passed as source.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each pair of lines first finds the view, then casts
    // and assigns it, so view holds the latest found view when a listener is attached to it.
    View view;
    // findRequiredView throws, naming the quoted field, when the id is absent from source, so a
    // layout missing any of these ids stops bind at that point instead of leaving a null field;
    // castView likewise reports a view of the wrong type.
    view = finder.findRequiredView(source, R.id.tv_activity_name, "field 'tvActivityName'");
    target.tvActivityName = finder.castView(view, R.id.tv_activity_name, "field 'tvActivityName'");
    view = finder.findRequiredView(source, R.id.tv_activity_user_status, "field 'tvActivityUserStatus'");
    target.tvActivityUserStatus = finder.castView(view, R.id.tv_activity_user_status, "field 'tvActivityUserStatus'");
    view = finder.findRequiredView(source, R.id.tv_activity_type, "field 'tvActivityType'");
    target.tvActivityType = finder.castView(view, R.id.tv_activity_type, "field 'tvActivityType'");
    view = finder.findRequiredView(source, R.id.tv_activity_create_time, "field 'tvActivityCreateTime'");
    target.tvActivityCreateTime = finder.castView(view, R.id.tv_activity_create_time, "field 'tvActivityCreateTime'");
    view = finder.findRequiredView(source, R.id.iv_admin_portrait, "field 'ivAdminPortrait'");
    target.ivAdminPortrait = finder.castView(view, R.id.iv_admin_portrait, "field 'ivAdminPortrait'");
    view = finder.findRequiredView(source, R.id.tv_activity_admin, "field 'tvActivityAdmin'");
    target.tvActivityAdmin = finder.castView(view, R.id.tv_activity_admin, "field 'tvActivityAdmin'");
    view = finder.findRequiredView(source, R.id.tv_activity_admin_name, "field 'tvActivityAdminName'");
    target.tvActivityAdminName = finder.castView(view, R.id.tv_activity_admin_name, "field 'tvActivityAdminName'");
    view = finder.findRequiredView(source, R.id.btn_activity_status, "field 'btnActivityStatus'");
    target.btnActivityStatus = finder.castView(view, R.id.btn_activity_status, "field 'btnActivityStatus'");
    view = finder.findRequiredView(source, R.id.layout_activity_info_title, "field 'layoutActivityInfoTitle'");
    target.layoutActivityInfoTitle = finder.castView(view, R.id.layout_activity_info_title, "field 'layoutActivityInfoTitle'");
    view = finder.findRequiredView(source, R.id.iv_teacher_portrait, "field 'ivTeacherPortrait'");
    target.ivTeacherPortrait = finder.castView(view, R.id.iv_teacher_portrait, "field 'ivTeacherPortrait'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_teacher_name, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_teacher_name, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_teacher_honor, "field 'tvTeacherHonor'");
    target.tvTeacherHonor = finder.castView(view, R.id.tv_teacher_honor, "field 'tvTeacherHonor'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans'");
    target.tvFans = finder.castView(view, R.id.tv_fans, "field 'tvFans'");
    view = finder.findRequiredView(source, R.id.tv_articles_num, "field 'tvArticlesNum'");
    target.tvArticlesNum = finder.castView(view, R.id.tv_articles_num, "field 'tvArticlesNum'");
    view = finder.findRequiredView(source, R.id.tv_articles, "field 'tvArticles'");
    target.tvArticles = finder.castView(view, R.id.tv_articles, "field 'tvArticles'");
    view = finder.findRequiredView(source, R.id.layout_activity_intro, "field 'layoutActivityIntro'");
    target.layoutActivityIntro = finder.castView(view, R.id.layout_activity_intro, "field 'layoutActivityIntro'");
    view = finder.findRequiredView(source, R.id.lv_apply_user, "field 'lvApplyUser'");
    target.lvApplyUser = finder.castView(view, R.id.lv_apply_user, "field 'lvApplyUser'");
    view = finder.findRequiredView(source, R.id.tv_question_answer, "field 'tvQuestionAnswer'");
    target.tvQuestionAnswer = finder.castView(view, R.id.tv_question_answer, "field 'tvQuestionAnswer'");
    // Here the description names both the field and the method, so a missing view is reported as
    // breaking both; the listener is then set on the same view just cast into
    // btnQuestionAnswerMore.
    view = finder.findRequiredView(source, R.id.btn_question_answer_more, "field 'btnQuestionAnswerMore' and method 'questionAnswerMore'");
    target.btnQuestionAnswerMore = finder.castView(view, R.id.btn_question_answer_more, "field 'btnQuestionAnswerMore'");
    // DebouncingOnClickListener drops clicks on any debounced view that arrive before the reset it
    // posts to the main thread has run, so quick repeated taps call questionAnswerMore once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.questionAnswerMore(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_question_person_portrait, "field 'ivQuestionPersonPortrait'");
    target.ivQuestionPersonPortrait = finder.castView(view, R.id.iv_question_person_portrait, "field 'ivQuestionPersonPortrait'");
    view = finder.findRequiredView(source, R.id.tv_question_person_name, "field 'tvQuestionPersonName'");
    target.tvQuestionPersonName = finder.castView(view, R.id.tv_question_person_name, "field 'tvQuestionPersonName'");
    view = finder.findRequiredView(source, R.id.tv_question_time, "field 'tvQuestionTime'");
    target.tvQuestionTime = finder.castView(view, R.id.tv_question_time, "field 'tvQuestionTime'");
    view = finder.findRequiredView(source, R.id.tv_question_info, "field 'tvQuestionInfo'");
    target.tvQuestionInfo = finder.castView(view, R.id.tv_question_info, "field 'tvQuestionInfo'");
    view = finder.findRequiredView(source, R.id.tv_answer_info, "field 'tvAnswerInfo'");
    target.tvAnswerInfo = finder.castView(view, R.id.tv_answer_info, "field 'tvAnswerInfo'");
    view = finder.findRequiredView(source, R.id.btn_share_class, "field 'btnShareClass' and method 'shareClass'");
    target.btnShareClass = finder.castView(view, R.id.btn_share_class, "field 'btnShareClass'");
    // shareClass ends the record on the server and, for a found group, deletes it; debouncing
    // keeps a fast double tap from sending that twice before the posted reset runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareClass(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_watch_wx, "field 'btnWatchWx' and method 'watchWX'");
    target.btnWatchWx = finder.castView(view, R.id.btn_watch_wx, "field 'btnWatchWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.watchWX(p0);
      }
    });
    // downloadApp is the entry action, and its handler may open a chat, a permission request
    // screen or a meeting screen.
    view = finder.findRequiredView(source, R.id.btn_download, "field 'btnDownload' and method 'downloadApp'");
    target.btnDownload = finder.castView(view, R.id.btn_download, "field 'btnDownload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.downloadApp(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_activity_intro, "field 'tvActivityIntro'");
    target.tvActivityIntro = finder.castView(view, R.id.tv_activity_intro, "field 'tvActivityIntro'");
    // The participant count text is itself clickable and opens enrollment through enroll.
    view = finder.findRequiredView(source, R.id.tv_activity_had_apply, "field 'tvActivityHadApply' and method 'enroll'");
    target.tvActivityHadApply = finder.castView(view, R.id.tv_activity_had_apply, "field 'tvActivityHadApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enroll(p0);
      }
    });
  }

  /**
   * Clears every field that bind assigned, so the target keeps no references to the views; the
   * click listeners stay on the views themselves. The activity reaches this through
   * ButterKnife.unbind in onDestroy, and after that any code reading these fields sees null.
   */
  @Override public void unbind(T target) {
    target.tvActivityName = null;
    target.tvActivityUserStatus = null;
    target.tvActivityType = null;
    target.tvActivityCreateTime = null;
    target.ivAdminPortrait = null;
    target.tvActivityAdmin = null;
    target.tvActivityAdminName = null;
    target.btnActivityStatus = null;
    target.layoutActivityInfoTitle = null;
    target.ivTeacherPortrait = null;
    target.tvTeacher = null;
    target.tvTeacherName = null;
    target.tvTeacherHonor = null;
    target.tvFansNum = null;
    target.tvFans = null;
    target.tvArticlesNum = null;
    target.tvArticles = null;
    target.layoutActivityIntro = null;
    target.lvApplyUser = null;
    target.tvQuestionAnswer = null;
    target.btnQuestionAnswerMore = null;
    target.ivQuestionPersonPortrait = null;
    target.tvQuestionPersonName = null;
    target.tvQuestionTime = null;
    target.tvQuestionInfo = null;
    target.tvAnswerInfo = null;
    target.btnShareClass = null;
    target.btnWatchWx = null;
    target.btnDownload = null;
    target.tvActivityIntro = null;
    target.tvActivityHadApply = null;
  }
}
