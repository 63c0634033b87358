/*
 * Holds one record as a mutable bean: an int id, two Pertanyaan fields, a Keterangan, four
 * AlatBukti fields, and the same input, update, coordinate and Android text fields as the other
 * records. The 15-argument constructor or the setters fill it, and no accessor validates or
 * converts anything. Unlike the smaller records, its toString lists several field values as well
 * as the id.
 */
package com.evlarex.siwaslu.model;

public class Aaps1
{
	/**
	 * Primitive, so a record from the no-argument constructor has id 0 until setId runs.
	 */
	private int id;
	private String Pertanyaan1;
	private String Pertanyaan2;
	private String Keterangan;
	private String AlatBukti;
	private String AlatBukti2;
	private String AlatBukti3;
	private String AlatBukti4;
	private String InputOleh;
	private String InputWaktu;
	private String UpdateOleh;
	private String UpdateWaktu;
	/**
	 * Coordinates are stored as text, so no numeric range is enforced.
	 */
	private String Latitute;
	private String Longitute;
	private String Android;
	
	/**
	 * Leaves every String field null.
	 */
	public Aaps1()
	{
		//empty constructor
	}
	
	/**
	 * Fourteen of the fifteen parameters are String and are assigned in declaration order, so a
	 * caller that swaps two of them gets no compile error.
	 */
	public Aaps1(int id, String Pertanyaan1, String Pertanyaan2, String Keterangan, String AlatBukti, String AlatBukti2, String AlatBukti3, String AlatBukti4, String InputOleh, String InputWaktu, String UpdateOleh, String UpdateWaktu, String Latitute, String Longitute, String Android)
	{
		this.id =id;
		this.Pertanyaan1 = Pertanyaan1;
		this.Pertanyaan2 = Pertanyaan2;
		this.Keterangan =Keterangan;
		this.AlatBukti = AlatBukti;
		this.AlatBukti2 = AlatBukti2;
		this.AlatBukti3 = AlatBukti3;
		this.AlatBukti4 = AlatBukti4;
		this.InputOleh = InputOleh;
		this.InputWaktu = InputWaktu;
		this.UpdateOleh = UpdateOleh;
		this.UpdateWaktu = UpdateWaktu;
		this.Latitute = Latitute;
		this.Longitute = Longitute;
		this.Android = Android;
	}
	
	public int getId()
	{
		return id;
	}
	
	public void setId(int id)
	{
		this.id = id;
	}
	
	public String getPertanyaan1()
	{
		return Pertanyaan1;
	}
	
	/**
	 * The parameter shadows the field, so the this qualifier is required for the assignment to
	 * reach the object.
	 */
	public void setPertanyaan1(String Pertanyaan1)
	{
		this.Pertanyaan1 = Pertanyaan1;
	}
	
	public String getPertanyaan2()
	{
		return Pertanyaan2;
	}
	
	public void setPertanyaan2(String Pertanyaan2)
	{
		this.Pertanyaan2 = Pertanyaan2;
	}
	
	public String getKeterangan()
	{
		return Keterangan;
	}
	
	public void setKeterangan(String Keterangan)
	{
		this.Keterangan = Keterangan;
	}
	
	public String getAlatBukti()
	{
		return AlatBukti;
	}
	
	public void setAlatBukti(String AlatBukti)
	{
		this.AlatBukti = AlatBukti;
	}
	
	public String getAlatBukti2()
	{
		return AlatBukti2;
	}
	
	public void setAlatBukti2(String AlatBukti2)
	{
		this.AlatBukti2 = AlatBukti2;
	}
	
	public String getAlatBukti3()
	{
		return AlatBukti3;
	}
	
	public void setAlatBukti3(String AlatBukti3)
	{
		this.AlatBukti3 = AlatBukti3;
	}
	
	public String getAlatBukti4()
	{
		return AlatBukti4;
	}
	
	public void setAlatBukti4(String AlatBukti4)
	{
		this.AlatBukti4 = AlatBukti4;
	}
	
	public String getInputOleh()
	{
		return InputOleh;
	}
	
	public void setInputOleh(String InputOleh)
	{
		this.InputOleh = InputOleh;
	}
	
	public String getInputWaktu()
	{
		return InputWaktu;
	}
	
	public void setInputWaktu(String InputWaktu)
	{
		this.InputWaktu = InputWaktu;
	}
	
	public String getUpdateOleh()
	{
		return UpdateOleh;
	}
	
	public void setUpdateOleh(String UpdateOleh)
	{
		this.UpdateOleh = UpdateOleh;
	}
	
	public String getUpdateWaktu()
	{
		return UpdateWaktu;
	}
	
	public void setUpdateWaktu(String UpdateWaktu)
	{
		this.UpdateWaktu = UpdateWaktu;
	}
	
	public String getLatitute()
	{
		return Latitute;
	}
	
	public void setLatitute(String Latitute)
	{
		this.Latitute = Latitute;
	}
	
	public String getLongitute()
	{
		return Longitute;
	}
	
	public void setLongitute(String Longitute)
	{
		this.Longitute = Longitute;
	}
	
	public String getAndroid()
	{
		return Android;
	}
	
	public void setAndroid(String Android)
	{
		this.Android = Android;
	}
	
	/**
	 * Lists id, both Pertanyaan fields, Keterangan, AlatBukti, AlatBukti2, InputOleh and Android,
	 * and leaves out AlatBukti3, AlatBukti4, the time, UpdateOleh and coordinate fields; unset
	 * values appear as "null".
	 */
	@Override
	public String toString()
	{
		return "Aaps1 [id=" + id + ", Pertanyaan1=" + Pertanyaan1 + ", Pertanyaan2=" + Pertanyaan2 + ", Keterangan=" + Keterangan + ", AlatBukti=" + AlatBukti + ", AlatBukti2=" + AlatBukti2 + ", InputOleh=" + InputOleh + ", Android=" + Android + "]"; 
	}
}
