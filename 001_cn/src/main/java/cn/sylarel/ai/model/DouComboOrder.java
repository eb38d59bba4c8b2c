package cn.sylarel.ai.model;

import java.io.Serializable;

public class DouComboOrder implements Serializable {
}
