package com.torvara.android.model.weddingCelebration;

import java.io.Serializable;

public class WeddingCelebrationYouHuiModel implements Serializable {

	private static final long serialVersionUID = 1L;


}
