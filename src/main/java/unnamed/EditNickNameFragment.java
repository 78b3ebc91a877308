package unnamed;

/**
 * 编辑昵称：与编辑姓名相同，发出的类型为 "uptNickName"。
 */
public class EditNickNameFragment extends EditNameFragment {

    @Override
    protected String getUpdateType() {
        return "uptNickName";
    }

    @Override
    protected String getSettingKey() {
        return "name";
    }

    @Override
    protected String getHint() {
        return "请输入昵称";
    }
}
