package sunny.application.ui.urlpage;

import android.view.View;

import browser173.application.R;

class CancelClickListener2 implements View.OnClickListener {
    final URLListActivity activity;

    CancelClickListener2(URLListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.urlInput.setText("");
      activity.clearView.setVisibility(View.INVISIBLE);
      activity.goButton.setText(R.string.cs_cancel);
      activity.setSearchIconsVisible(true);
    }
}
