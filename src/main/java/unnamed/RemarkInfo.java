/*
 * Holds a hotel's name and id as a Serializable pair, so Java serialization can carry both
 * together; each stays null until set.
 */
package unnamed;

import java.io.Serializable;

public class RemarkInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String hotel;
	private String hotelId;

	public String getHotel() {
		return hotel;
	}

	public String getHotelId() {
		return hotelId;
	}

	public void setHotel(String hotel) {
		this.hotel = hotel;
	}

	public void setHotelId(String hotelId) {
		this.hotelId = hotelId;
	}
}
