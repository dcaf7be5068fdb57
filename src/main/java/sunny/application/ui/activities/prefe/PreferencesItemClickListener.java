/*
 * Routes taps on preferences-screen rows to PreferencesActivity by view id. Some rows open a
 * choice dialog or another screen, the four switch rows flip an option by index, and the back row
 * finishes with whether anything changed.
 */
package sunny.application.ui.activities.prefe;

import android.view.View;

import browser173.application.R;

class PreferencesItemClickListener implements View.OnClickListener {

    final PreferencesActivity activity;

    PreferencesItemClickListener(PreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
        // 页面文字大小设置
        case R.id.PrefeConfigTxtSize:
            activity.showTextSizeDialog();
            break;
        // 浏览模式设置
        case R.id.PrefeConfigBrowseMode:
            activity.showBrowseModeDialog();
            break;
        // 新建标签页选项设置
        case R.id.PrefeConfigNewTab:
            activity.showNewTabDialog();
            break;
        // 显示与隐藏预览常用页选项设置
        case R.id.PrefeConfigOftenVisited:
            activity.showOftenVisitedDialog();
            break;
        // javascript设置
        case R.id.PrefeConfigJavascript:
            // The dialog rows leave settingChanged to their own listeners, but the toggles set it
            // here and pass toggleOption an index: 1 to 4 for JavaScript, form data, saved
            // passwords and cookies.
            activity.settingChanged = true;
            activity.toggleOption(1);
            break;
        // 记录表单数据
        case R.id.PrefeConfigFormData:
            activity.settingChanged = true;
            activity.toggleOption(2);
            break;
        // 记录密码项设置
        case R.id.PrefeConfigSavePassword:
            activity.settingChanged = true;
            activity.toggleOption(3);
            break;
        // 开启或者禁用Cookie项设置
        case R.id.PrefeConfigAllowCookies:
            activity.settingChanged = true;
            activity.toggleOption(4);
            break;
        // 更换皮肤
        case R.id.PrefeConfigUpdateSkin:
            activity.openSkinActivity();
            break;
        // 清除痕迹数据
        case R.id.PrefeConfigDeleteRecode:
            activity.showClearDialog();
            break;
        // 返回
        case R.id.PrefeBack:
            // settingChanged gathers changes made by this listener and the dialog listeners while
            // the screen was open, so the result tells the caller whether any setting was touched.
            activity.finishWithResult(activity.settingChanged);
            break;
        default:
            break;
        }

    }
}
