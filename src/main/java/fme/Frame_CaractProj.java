/*
 * Builds a fixed-layout Swing internal frame with three bordered sections stacked vertically, each
 * a bold label over a scrolled text area that wraps at word boundaries. Each component is created
 * lazily by its getter and placed at absolute coordinates derived from area_height. Data,
 * validation and clearing go through CBData.CaractProj, and the page caption is looked up by the
 * tag that set_params stores. print_page must run before print, because print forwards to the
 * CHPrint handler that print_page creates and keeps in print_handler.
 */
package fme;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.print.PageFormat;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class Frame_CaractProj extends JInternalFrame implements
		Pagina_Base {

	private static final long serialVersionUID = 1L;
	
	CHPrint print_handler;
	
	private JPanel jContentPane = null;

	private JLabel jLabel_Titulo = null;
	private JLabel jLabel_QREN = null;
	
    private JPanel jPanel_Diagnostico = null;
	private JLabel jLabel_Diagnostico = null;
	private JScrollPane jScrollPane_Diagnostico = null;  
	private JTextArea jTextArea_Diagnostico = null;
	
    private JPanel jPanel_MemDesc = null;
	private JLabel jLabel_MemDesc = null;
	private JScrollPane jScrollPane_MemDesc = null;  
	private JTextArea jTextArea_MemDesc = null;
	
    private JPanel jPanel_DifLisboa = null;
	private JLabel jLabel_DifLisboa = null;
	private JScrollPane jScrollPane_DifLisboa = null;  
	private JTextArea jTextArea_DifLisboa = null;
	
	String tag = "";

	/**
	 * Height of each scroll pane. Each section panel adds 38 px above it for the label and 14 px
	 * below it, so a panel is 362+38+14 = 414 px tall.
	 */
	private static final int area_height = 362;
	
	public Frame_CaractProj() {
		super();
		initialize();
	}
	
    /**
     * Reports a fixed 630 x 1322 (598+2*362) whatever bounds the frame actually has, so anything
     * sizing from getSize sees these numbers rather than the 670 x 1000 set in initialize.
     */
    @Override
    public Dimension getSize(){
    	return new Dimension(630, 598+2*area_height);
    }

    /**
     * Component.getBounds returns a copy, so the edited rectangle has to be passed back through
     * setBounds. Only y changes, so the component moves up by deltaY and keeps its size.
     */
    void up_component(Component comp, int deltaY) {
    	
        Rectangle mOldRect = comp.getBounds();
        mOldRect.y -= deltaY;
        comp.setBounds(mOldRect);
    	
    } 
    
	/**
	 * Hides the title and logo and shifts all three sections up 30 px to fill the gap. Nothing
	 * records that this ran, so each further call moves them another 30 px.
	 */
	public void tirar_titulo() {
    	
		jLabel_Titulo.setVisible(false);
		jLabel_QREN.setVisible(false);

		up_component(jPanel_Diagnostico, 30);
		up_component(jPanel_MemDesc, 30);
		up_component(jPanel_DifLisboa, 30);
		
	}
    	
	/**
	 * Only the tag is kept and params is ignored. The tag stays "" until this is called, and
	 * print_page and validar_pg use it to look up the caption.
	 */
	public void set_params(String _tag, HashMap params) {
		tag = _tag;
	}

	private void initialize() {
		this.setSize(670, 1000);
		this.setContentPane(getJContentPane());
	    this.setResizable(false);
	    this.setBorder(null);
	    // A null layout lets the children keep the absolute bounds set in the getters.
	    this.getContentPane().setLayout(null);
	    this.setDebugGraphicsOptions(0);
	    this.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
	}
	
	/**
	 * Builds the content tree once. Later calls return the same panel, so the section getters,
	 * which are also lazy, run only on the first call.
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {

	    	jLabel_Titulo = new JLabel();
	    	jLabel_Titulo.setBounds(new Rectangle(15, 10, 555, 30));
		    jLabel_Titulo.setText("   CARACTERIZAÇÃO DA OPERAÇÃO"); 
		    jLabel_Titulo.setFont(fmeFrame.letra_titulo);
		    jLabel_Titulo.setBorder(BorderFactory.createEtchedBorder());
		    
			jLabel_QREN = new JLabel();					
			jLabel_QREN.setIcon(fmeFrame.logoPagina);
			jLabel_QREN.setBounds(new Rectangle(578, 5, 76, 35));
			
			jContentPane = new JPanel();
			jContentPane.setLayout(null);
			jContentPane.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

			jContentPane.add(jLabel_Titulo, null);
			jContentPane.add(jLabel_QREN, null);
			
			jContentPane.add(getJPanel_Diagnostico(), null);
			jContentPane.add(getJPanel_MemDesc(), null);
			jContentPane.add(getJPanel_DifLisboa(), null);
		}
		return jContentPane;
	}

	
    private JPanel getJPanel_Diagnostico() {
		if (jPanel_Diagnostico == null) {
			
		    jLabel_Diagnostico = new JLabel();
			jLabel_Diagnostico.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_Diagnostico.setText("Diagnóstico (Máx. 5000 caracteres)"); 
			jLabel_Diagnostico.setFont(fmeFrame.letra_bold);

		    jPanel_Diagnostico = new JPanel();
		    jPanel_Diagnostico.setLayout(null);
		    // The first section starts at y = 50, below the 30 px title at y = 10, and is 414 px
		    // tall.
		    jPanel_Diagnostico.setBounds(new Rectangle(15, 50, 640, 38+area_height+14));
			jPanel_Diagnostico.setBorder(BorderFactory.createEtchedBorder());
			jPanel_Diagnostico.setName("descricao_texto");
		    jPanel_Diagnostico.add(jLabel_Diagnostico, null);
		    jPanel_Diagnostico.add(getJScrollPane_Diagnostico(), null);
		}
		return jPanel_Diagnostico;
	}
	
    private JScrollPane getJScrollPane_Diagnostico() {
		if (jScrollPane_Diagnostico == null) {
			jScrollPane_Diagnostico = new JScrollPane();
			// 362 is the same value as area_height. The pane runs from y = 35 to 397 inside the
			// 414 px panel.
			jScrollPane_Diagnostico.setBounds(new Rectangle(15, 35, 609, 362));
			jScrollPane_Diagnostico.setPreferredSize(new Dimension(250,250));
			jScrollPane_Diagnostico.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_Diagnostico.setBorder(BorderFactory.createLineBorder(Color.black));
			
			jScrollPane_Diagnostico.setViewportView(getJTextArea_Diagnostico());
		}
		return jScrollPane_Diagnostico;
	}
	
	/**
	 * Public so other code can read or fill the text. It returns the same instance on every call,
	 * and the 5 px margin keeps text off the black border.
	 */
	public JTextArea getJTextArea_Diagnostico() {
		if (jTextArea_Diagnostico == null) {
			jTextArea_Diagnostico = new JTextArea();
			jTextArea_Diagnostico.setFont(fmeFrame.letra);
			jTextArea_Diagnostico.setLineWrap(true);
			jTextArea_Diagnostico.setWrapStyleWord(true);
			jTextArea_Diagnostico.setMargin(new Insets(5,5,5,5));
		}
		return jTextArea_Diagnostico;
	}

    private JPanel getJPanel_MemDesc() {
		if (jPanel_MemDesc == null) {
			
		    jLabel_MemDesc = new JLabel();
			jLabel_MemDesc.setBounds(new Rectangle(12, 10, 616, 18));
			jLabel_MemDesc.setText("Memória Descritiva (Máx. 5000 caracteres)"); 
			jLabel_MemDesc.setFont(fmeFrame.letra_bold);

			jPanel_MemDesc = new JPanel();
			jPanel_MemDesc.setLayout(null);
			// y = 50 + 414 + 10 = 474, which leaves a 10 px gap below the first section.
			jPanel_MemDesc.setBounds(new Rectangle(15, 50+area_height+38+24, 640, area_height+38+14));
			jPanel_MemDesc.setBorder(BorderFactory.createEtchedBorder());
			jPanel_MemDesc.setName("identificacao_texto");
			jPanel_MemDesc.add(jLabel_MemDesc, null);
			jPanel_MemDesc.add(getJScrollPane_MemDesc(), null);
		}
		return jPanel_MemDesc;
	}
	
    private JScrollPane getJScrollPane_MemDesc() {
		if (jScrollPane_MemDesc == null) {
			jScrollPane_MemDesc = new JScrollPane();
			jScrollPane_MemDesc.setBounds(new Rectangle(15, 35, 609, area_height));
			jScrollPane_MemDesc.setPreferredSize(new Dimension(250,250));
			jScrollPane_MemDesc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_MemDesc.setBorder(BorderFactory.createLineBorder(Color.black));

			jScrollPane_MemDesc.setViewportView(getJTextArea_MemDesc());
		
		}
		return jScrollPane_MemDesc;
	}
    
	public JTextArea getJTextArea_MemDesc() {
		if (jTextArea_MemDesc == null) {
			jTextArea_MemDesc = new JTextArea();
			jTextArea_MemDesc.setFont(fmeFrame.letra);
			jTextArea_MemDesc.setLineWrap(true);
			jTextArea_MemDesc.setWrapStyleWord(true);
			jTextArea_MemDesc.setMargin(new Insets(5,5,5,5));
		}
		return jTextArea_MemDesc;
	}

    private JPanel getJPanel_DifLisboa() {
		if (jPanel_DifLisboa == null) {
			
		    jLabel_DifLisboa = new JLabel();
			// This label is 30 px tall instead of 18 because the HTML text wraps onto two lines.
			jLabel_DifLisboa.setBounds(new Rectangle(12, 10, 616, 30));
			jLabel_DifLisboa.setText("<html>Justificação dos efeitos de difusão dos investimentos na Região NUT II de Lisboa sobre a economia nacional / Regiões NUTS II do Norte, Centro e Alentejo (Máx. 5000 caracteres)</html>"); 
			jLabel_DifLisboa.setFont(fmeFrame.letra_bold);

			jPanel_DifLisboa = new JPanel();
			jPanel_DifLisboa.setLayout(null);
			// y = 50 + 2*414 + 2*10 = 898, so this section ends at 1312, again 10 px below the one
			// above.
			jPanel_DifLisboa.setBounds(new Rectangle(15, 50+2*(area_height+38+14)+2*10, 640, area_height+38+14));
			jPanel_DifLisboa.setBorder(BorderFactory.createEtchedBorder());
			jPanel_DifLisboa.setName("identificacao_texto");
			jPanel_DifLisboa.add(jLabel_DifLisboa, null);
			jPanel_DifLisboa.add(getJScrollPane_DifLisboa(), null);
		}
		return jPanel_DifLisboa;
	}
	
    private JScrollPane getJScrollPane_DifLisboa() {
		if (jScrollPane_DifLisboa == null) {
			jScrollPane_DifLisboa = new JScrollPane();
			// Starts 5 px lower, at 40, to clear the taller label, and is 5 px shorter (357), so
			// it still ends at y = 397 like the other two panes.
			jScrollPane_DifLisboa.setBounds(new Rectangle(15, 40, 609, area_height-5));
			jScrollPane_DifLisboa.setPreferredSize(new Dimension(250,250));
			jScrollPane_DifLisboa.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPane_DifLisboa.setBorder(BorderFactory.createLineBorder(Color.black));

			jScrollPane_DifLisboa.setViewportView(getJTextArea_DifLisboa());
		
		}
		return jScrollPane_DifLisboa;
	}
    
	public JTextArea getJTextArea_DifLisboa() {
		if (jTextArea_DifLisboa == null) {
			jTextArea_DifLisboa = new JTextArea();
			jTextArea_DifLisboa.setFont(fmeFrame.letra);
			jTextArea_DifLisboa.setLineWrap(true);
			jTextArea_DifLisboa.setWrapStyleWord(true);
			jTextArea_DifLisboa.setMargin(new Insets(5,5,5,5));
		}
		return jTextArea_DifLisboa;
	}
		
	// imprimir a página actual
	public void print_page() {
		
		String caption;
		caption = fmeFrame.Paginas.getCaption(tag);

		// A new handler is made on each print and kept in the field, because the print callback
		// reads it later.
		print_handler = new CHPrint(this);
		print_handler.start();
		
		// Scales the output to 5% wider than the section panel, 640 * 1.05 = 672, giving a little
		// side margin.
		print_handler.scaleToWidth( (int) (jPanel_Diagnostico.getWidth() * 1.05) );
	
		print_handler.margem_y = 50;
		
		print_handler.header = _lib.get_titulo(caption);
		print_handler.footer_medida = fmeFrame.title;
		print_handler.footer_pag = _lib.get_pagina(caption);
		// The footer shows the v value of the promoter's "nome" field.
		print_handler.footer_promotor = CBData.Promotor.getByName("nome").v;
		
		print_handler.print_page();
		
	} 
		
	/**
	 * Printing callback that forwards to the handler from the most recent print_page.
	 * print_handler is null until print_page has run.
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) {
		return print_handler.print(graphics, pageFormat, pageIndex);
	}
	
	/**
	 * Clears the stored data for this page. The text areas are not touched here directly.
	 */
	public void clear_page() {
		
		CBData.CaractProj.Clear();
		
	}

	/**
	 * The group is titled with this page's caption. The three validators are added in a fixed
	 * order, each called with a null argument.
	 */
	public CHValid_Grp validar_pg(){
		
		CHValid_Grp grp = new CHValid_Grp(fmeFrame.Paginas.getCaption(tag));
		
		grp.add_grp(CBData.CaractProj.validar_1(null));
		grp.add_grp(CBData.CaractProj.validar_2(null)); 
		grp.add_grp(CBData.CaractProj.validar_3(null));
		  
		return grp;
		
	}
	
}
