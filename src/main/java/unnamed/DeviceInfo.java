/*
 * Collects device data into a DeviceInfo through its Builder. build fills the device id string,
 * the numeric version code, a comma-joined identifier list and, only when requested, extra info.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DeviceInfo extends BaseInfo {

	private String identifiers;
	private String deviceIds;
	private String extraInfo;
	private int versionCode;

	private DeviceInfo() {
	}

	public static class Builder {

		private final Context context;
		private String[] excludedKeys;
		private Set<String> extraKeys;
		private boolean withExtra;
		private boolean filterEnabled;

		public Builder(Context context) {
			this.context = context;
		}

		private String buildIdentifiers() {
			// The device id list is copied so adding extra keys leaves the source list unchanged;
			// an extra key already present is not added twice.
			List<String> list = new ArrayList<>(DeviceUtils2.getDeviceIdList(context));
			Set<String> set = extraKeys;
			if (set != null) {
				for (String s : set) {
					if (!list.contains(s)) {
						list.add(s);
					}
				}
			}
			// When filtering is on, the keys in excludedKeys go through filterKeys before the list
			// is joined.
			if (filterEnabled) {
				return StringUtils2.join(DeviceUtils2.filterKeys(list, excludedKeys), ",");
			}
			return StringUtils2.join(list, ",");
		}

		public Builder setWithExtra(boolean withExtra) {
			this.withExtra = withExtra;
			return this;
		}

		public DeviceInfo build() {
			DeviceInfo deviceInfo = new DeviceInfo();
			deviceInfo.deviceIds = StringUtils2.concat(DeviceUtils2.getDeviceIds(), ",");
			// parseInt throws NumberFormatException if the version code string is not a plain
			// integer.
			deviceInfo.versionCode = Integer.parseInt(DeviceUtils2.getVersionCode(context));
			deviceInfo.identifiers = buildIdentifiers();
			// extraInfo stays null unless setWithExtra(true) was called before build.
			if (withExtra) {
				deviceInfo.extraInfo = DeviceUtils2.getExtraInfo(context);
			}
			return deviceInfo;
		}
	}
}
