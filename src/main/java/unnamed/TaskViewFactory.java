package unnamed;

import android.view.View;

/**
 * 按任务类型（1 到 4）生成 TaskContainer 里的一项视图。
 */
public interface TaskViewFactory {

    View createType1View();

    View createType2View();

    View createType3View();

    View createType4View();
}
