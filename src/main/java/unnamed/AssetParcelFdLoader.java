/*
 * Supplies the open, close and type steps that let AssetLoader load an asset as a
 * ParcelFileDescriptor, closing the descriptor itself when the data is released.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetParcelFdLoader extends AssetLoader<ParcelFileDescriptor> {
	public AssetParcelFdLoader(AssetManager assetManager, String str) {
		super(assetManager, str);
	}

	@Override
	public Class<ParcelFileDescriptor> getResourceClass() {
		return ParcelFileDescriptor.class;
	}

	@Override
	protected void closeData(ParcelFileDescriptor parcelFileDescriptor) throws IOException {
		parcelFileDescriptor.close();
	}

	@Override
	protected ParcelFileDescriptor openData(AssetManager assetManager, String str) throws IOException {
		// openFd only works for assets stored uncompressed; for a compressed asset it throws an
		// IOException.
		return assetManager.openFd(str).getParcelFileDescriptor();
	}
}
