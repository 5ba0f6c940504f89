package stubs.store;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.SocketImpl;

/**
 * The host's part: on a device ParcelFileDescriptor.fromSocket gives the socket's own descriptor,
 * which Robolectric's JDK sockets do not hand out (it returns null there); this shadow takes the
 * descriptor from the socket's SocketImpl (needs --add-opens java.base/java.net, set in the pom).
 * Otherwise it is Robolectric's ParcelFileDescriptor shadow. Registered in
 * src/test/resources/robolectric.properties.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowSocketDescriptor extends ShadowParcelFileDescriptor {
	private FileDescriptor socketDescriptor;

	@Implementation
	protected static ParcelFileDescriptor fromSocket(Socket socket) {
		try {
			Method impl = Socket.class.getDeclaredMethod("getImpl");
			impl.setAccessible(true);
			Method descriptor = SocketImpl.class.getDeclaredMethod("getFileDescriptor");
			descriptor.setAccessible(true);
			FileDescriptor fd = (FileDescriptor) descriptor.invoke(impl.invoke(socket));
			ParcelFileDescriptor pfd = new ParcelFileDescriptor(fd);
			((ShadowSocketDescriptor) Shadow.extract(pfd)).socketDescriptor = fd;
			return pfd;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	@Implementation
	@Override
	protected FileDescriptor getFileDescriptor() {
		return socketDescriptor != null ? socketDescriptor : super.getFileDescriptor();
	}
}
